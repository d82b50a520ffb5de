/*
 * Implements ActivityComponent by wiring one presenter into each activity or fragment passed to an
 * inject overload. Each public inject method forwards to a private injectX helper. That helper
 * builds a presenter through a factory method and hands it to a members-injector helper, then
 * returns the same instance. Every factory method creates a fresh presenter from the Context and
 * ApiClient of the AppComponent held in the single field. Nothing is cached, so neither two
 * screens nor two injections of one screen ever share a presenter. Instances come only through
 * Builder, which must receive that AppComponent before build().
 */
package com.brasarel.mohuanshow.component;

import com.brasarel.mohuanshow.base.BaseActivityMembersInjector;
import com.brasarel.mohuanshow.base.BaseRVFragmentMembersInjector;
import com.brasarel.mohuanshow.presenter.ClassifyPresenter;
import com.brasarel.mohuanshow.presenter.CoinsPresenter;
import com.brasarel.mohuanshow.presenter.LoginPresenter;
import com.brasarel.mohuanshow.presenter.PasswordPresenter;
import com.brasarel.mohuanshow.presenter.ProfilePresenter;
import com.brasarel.mohuanshow.presenter.RegisterPresenter;
import com.brasarel.mohuanshow.presenter.RingPresenter;
import com.brasarel.mohuanshow.presenter.SearchPresenter;
import com.brasarel.mohuanshow.presenter.TypePresenter;
import com.brasarel.mohuanshow.presenter.TypeListPresenter;
import com.brasarel.mohuanshow.presenter.UpdatePresenter;
import com.brasarel.mohuanshow.presenter.VideoPresenter;
import com.brasarel.mohuanshow.task.IntegralActivity;
import com.brasarel.mohuanshow.task.TaskPresenter;
import com.brasarel.mohuanshow.ui.activity.AccountListActivity;
import com.brasarel.mohuanshow.ui.activity.ClassifyDetailActivity;
import com.brasarel.mohuanshow.ui.activity.ForgetActivity;
import com.brasarel.mohuanshow.ui.activity.LoginActivity;
import com.brasarel.mohuanshow.ui.activity.MainActivity;
import com.brasarel.mohuanshow.ui.activity.RegistActivity;
import com.brasarel.mohuanshow.ui.activity.RingSearchActivity;
import com.brasarel.mohuanshow.ui.activity.VideoDetailActivity;
import com.brasarel.mohuanshow.ui.activity.VideoSearchActivity;
import com.brasarel.mohuanshow.ui.fragment.ClassifyDetailFragment;
import com.brasarel.mohuanshow.ui.fragment.MainFragment;
import com.brasarel.mohuanshow.ui.fragment.MainFragmentMembersInjector;
import com.brasarel.mohuanshow.ui.fragment.MineFragment;
import com.brasarel.mohuanshow.ui.fragment.MineFragmentMembersInjector;
import com.brasarel.mohuanshow.ui.fragment.RingDetailFragment;
import com.brasarel.mohuanshow.ui.fragment.RingFragment;
import com.brasarel.mohuanshow.ui.fragment.RingFragmentMembersInjector;
import com.brasarel.mohuanshow.ui.fragment.TypeListFragment;
import com.brasarel.mohuanshow.ui.fragment.VideoFragment;
import com.brasarel.mohuanshow.ui.fragment.VideoFragmentMembersInjector;

import dagger.internal.Preconditions;

public final class DaggerActivityComponent implements ActivityComponent {
    /**
     * Source of every Context and ApiClient the presenters receive; set once by the Builder and
     * never reassigned.
     */
    private final AppComponent component;

    /**
     * Private so that instances come only from Builder.build(), which has already rejected a
     * missing AppComponent.
     */
    private DaggerActivityComponent(AppComponent component) {
        this.component = component;
    }

    /**
     * Sets MainActivity's presenter through the shared activity injector; mainPresenter() supplies
     * an UpdatePresenter, whatever the method name suggests.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
        BaseActivityMembersInjector.injectPresenter(instance, this.mainPresenter());
        return instance;
    }

    private RegistActivity injectRegistActivity(RegistActivity instance) {
        BaseActivityMembersInjector.injectPresenter(instance, this.registPresenter());
        return instance;
    }

    /**
     * MainFragment gets a ClassifyPresenter through its own fragment injector, and RingFragment
     * below gets a TypePresenter the same way.
     */
    private MainFragment injectMainFragment(MainFragment instance) {
        MainFragmentMembersInjector.injectPresenter(instance, this.mainFragmentPresenter());
        return instance;
    }

    private RingFragment injectRingFragment(RingFragment instance) {
        RingFragmentMembersInjector.injectPresenter(instance, this.ringPresenter());
        return instance;
    }

    /**
     * builder().setComponent(app).build() is the only call sequence that yields a component.
     */
    public static DaggerActivityComponent.Builder builder() {
        return new DaggerActivityComponent.Builder();
    }

    /**
     * Every factory method below has this shape. It asks the AppComponent for the Context, then
     * the ApiClient, and fails with a NullPointerException carrying the given message if either is
     * null. It then passes both to a new presenter. AccountListActivity is the only caller of this
     * one.
     */
    private ProfilePresenter accountPresenter() {
        return new ProfilePresenter(
                Preconditions.checkNotNull(this.component.getContext(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(this.component.getApi(), "Cannot return null from a non-@Nullable component method"));
    }


    /**
     * Used only by MineFragment, which receives a CoinsPresenter.
     */
    private CoinsPresenter minePresenter() {
        return new CoinsPresenter(Preconditions.checkNotNull(this.component.getContext(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(this.component.getApi(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * The most reused factory: ClassifyDetailFragment, ClassifyDetailActivity, VideoDetailActivity
     * and VideoFragment each call it. Each call still returns a separate VideoPresenter, so state
     * set on one screen's presenter is not seen by another.
     */
    private VideoPresenter detailPresenter() {
        return new VideoPresenter(Preconditions.checkNotNull(this.component.getContext(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(this.component.getApi(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Used only by ForgetActivity.
     */
    private PasswordPresenter forgetPresenter() {
        return new PasswordPresenter(Preconditions.checkNotNull(this.component.getContext(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(this.component.getApi(), "Cannot return null from a non-@Nullable component method"));
    }


    /**
     * Used only by MainActivity.
     */
    private UpdatePresenter mainPresenter() {
        return new UpdatePresenter(Preconditions.checkNotNull(this.component.getContext(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(this.component.getApi(), "Cannot return null from a non-@Nullable component method"));
    }


    /**
     * Used only by RegistActivity.
     */
    private RegisterPresenter registPresenter() {
        return new RegisterPresenter(Preconditions.checkNotNull(this.component.getContext(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(this.component.getApi(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Used only by LoginActivity.
     */
    private LoginPresenter loginPresenter() {
        return new LoginPresenter(Preconditions.checkNotNull(this.component.getContext(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(this.component.getApi(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Used only by MainFragment.
     */
    private ClassifyPresenter mainFragmentPresenter() {
        return new ClassifyPresenter(Preconditions.checkNotNull(this.component.getContext(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(this.component.getApi(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Used only by RingFragment, which receives a TypePresenter.
     */
    private TypePresenter ringPresenter() {
        return new TypePresenter(Preconditions.checkNotNull(this.component.getContext(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(this.component.getApi(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Used only by RingDetailFragment.
     */
    private RingPresenter ringDetailPresenter() {
        return new RingPresenter(Preconditions.checkNotNull(this.component.getContext(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(this.component.getApi(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Returns a TypeListPresenter, used only by TypeListFragment.
     */
    private TypeListPresenter typeListPresenter() {
        return new TypeListPresenter(Preconditions.checkNotNull(this.component.getContext(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(this.component.getApi(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * The fragments that go through BaseRVFragmentMembersInjector are ClassifyDetailFragment,
     * TypeListFragment and RingDetailFragment. They share that injector and differ only in which
     * presenter they receive.
     */
    private ClassifyDetailFragment injectClassifyDetailFragment(ClassifyDetailFragment instance) {
        BaseRVFragmentMembersInjector.injectPresenter(instance, this.detailPresenter());
        return instance;
    }

    private TypeListFragment injectTypeListFragment(TypeListFragment instance) {
        BaseRVFragmentMembersInjector.injectPresenter(instance, this.typeListPresenter());
        return instance;
    }

    private RingDetailFragment injectRingDetailFragment(RingDetailFragment instance) {
        BaseRVFragmentMembersInjector.injectPresenter(instance, this.ringDetailPresenter());
        return instance;
    }

    /**
     * Both search screens, this one and RingSearchActivity, draw from searchPresenter(), but each
     * injection builds its own SearchPresenter.
     */
    private VideoSearchActivity injectVideoSearchActivity(VideoSearchActivity instance) {
        BaseActivityMembersInjector.injectPresenter(instance, this.searchPresenter());
        return instance;
    }

    private SearchPresenter searchPresenter() {
        return new SearchPresenter(Preconditions.checkNotNull(this.component.getContext(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(this.component.getApi(), "Cannot return null from a non-@Nullable component method"));
    }

    private ClassifyDetailActivity injectClassifyDetailActivity(ClassifyDetailActivity instance) {
        BaseActivityMembersInjector.injectPresenter(instance, this.detailPresenter());
        return instance;
    }

    private VideoDetailActivity injectVideoDetailActivity(VideoDetailActivity instance) {
        BaseActivityMembersInjector.injectPresenter(instance, this.detailPresenter());
        return instance;
    }

    /**
     * The public overloads only delegate to the private helpers, and each returns the very
     * instance it was given, so callers can use the result directly.
     */
    @Override
    public MainActivity inject(MainActivity activity) {
        return this.injectMainActivity(activity);
    }

    @Override
    public ClassifyDetailActivity inject(ClassifyDetailActivity activity) {
        return this.injectClassifyDetailActivity(activity);
    }

    @Override
    public VideoSearchActivity inject(VideoSearchActivity activity) {
        return this.injectVideoSearchActivity(activity);
    }

    @Override
    public RegistActivity inject(RegistActivity registActivity) {
        return this.injectRegistActivity(registActivity);
    }

    @Override
    public LoginActivity inject(LoginActivity loginActivity) {
        return this.injectLoginActivity(loginActivity);
    }

    @Override
    public MainFragment inject(MainFragment fragment) {
        return this.injectMainFragment(fragment);
    }

    @Override
    public ClassifyDetailFragment inject(ClassifyDetailFragment fragment) {
        return this.injectClassifyDetailFragment(fragment);
    }

    @Override
    public RingDetailFragment inject(RingDetailFragment fragment) {
        return this.injectRingDetailFragment(fragment);
    }

    @Override
    public TypeListFragment inject(TypeListFragment fragment) {
        return this.injectTypeListFragment(fragment);
    }

    @Override
    public MineFragment inject(MineFragment fragment) {
        return this.injectMineFragment(fragment);
    }

    /**
     * Same wiring as VideoSearchActivity: a fresh SearchPresenter through the shared activity
     * injector.
     */
    private RingSearchActivity injectRingSearchActivity(RingSearchActivity instance) {
        BaseActivityMembersInjector.injectPresenter(instance, this.searchPresenter());
        return instance;
    }

    @Override
    public RingSearchActivity inject(RingSearchActivity activity) {
        return this.injectRingSearchActivity(activity);
    }

    /**
     * AccountListActivity receives a ProfilePresenter from accountPresenter().
     */
    private AccountListActivity injectAccountListActivity(AccountListActivity instance) {
        BaseActivityMembersInjector.injectPresenter(instance, this.accountPresenter());
        return instance;
    }

    @Override
    public AccountListActivity inject(AccountListActivity activity) {
        return this.injectAccountListActivity(activity);
    }

    @Override
    public VideoDetailActivity inject(VideoDetailActivity activity) {
        return this.injectVideoDetailActivity(activity);
    }

    private ForgetActivity injectForgetActivity(ForgetActivity instance) {
        BaseActivityMembersInjector.injectPresenter(instance, this.forgetPresenter());
        return instance;
    }

    @Override
    public ForgetActivity inject(ForgetActivity forgetActivity) {
        return this.injectForgetActivity(forgetActivity);
    }

    /**
     * IntegralActivity comes from the task package yet uses the same activity injector as the UI
     * activities; its presenter is a TaskPresenter.
     */
    private IntegralActivity injectIntegralActivity(IntegralActivity instance) {
        BaseActivityMembersInjector.injectPresenter(instance, this.integralPresenter());
        return instance;
    }

    @Override
    public IntegralActivity inject(IntegralActivity activity) {

        return this.injectIntegralActivity(activity);
    }

    private TaskPresenter integralPresenter() {
        return new TaskPresenter(Preconditions.checkNotNull(this.component.getContext(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(this.component.getApi(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * VideoFragment's injector exposes injectDependency rather than injectPresenter; it still
     * receives a fresh VideoPresenter like the other detail screens.
     */
    private VideoFragment injectVideoFragment(VideoFragment instance) {
        VideoFragmentMembersInjector.injectDependency(instance, this.detailPresenter());
        return instance;
    }

    private LoginActivity injectLoginActivity(LoginActivity instance) {
        BaseActivityMembersInjector.injectPresenter(instance, this.loginPresenter());
        return instance;
    }

    /**
     * MineFragment has its own injector and receives the CoinsPresenter built by minePresenter().
     */
    private MineFragment injectMineFragment(MineFragment instance) {
        MineFragmentMembersInjector.injectPresenter(instance, this.minePresenter());
        return instance;
    }

    @Override
    public VideoFragment inject(VideoFragment fragment) {
        return this.injectVideoFragment(fragment);
    }

    @Override
    public RingFragment inject(RingFragment fragment) {
        return this.injectRingFragment(fragment);
    }

    /**
     * Holds the one required dependency. build() does not clear it, so each further build() call
     * yields a new component around the same AppComponent.
     */
    public static final class Builder {
        private AppComponent component;

        private Builder() {
        }

        /**
         * Rejects null at once with a NullPointerException, so a null AppComponent surfaces here
         * rather than at the first injection; returns this for chaining.
         */
        public DaggerActivityComponent.Builder setComponent(AppComponent component) {
            this.component = Preconditions.checkNotNull(component);
            return this;
        }

        public ActivityComponent build() {
            // Throws IllegalStateException when setComponent was never called.
            Preconditions.checkBuilderRequirement(this.component, AppComponent.class);
            return new DaggerActivityComponent(this.component);
        }
    }
}
