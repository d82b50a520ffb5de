/*
 * Declares the Dagger component whose inject overloads fill in the presenter of each activity or
 * fragment that is passed to them. Each overload returns the same type it takes. The component
 * depends on AppComponent, so the Context and ApiClient exposed there are the only shared objects
 * it can draw from. DaggerActivityComponent implements this interface.
 */
package com.brasarel.mohuanshow.component;

import com.brasarel.mohuanshow.task.IntegralActivity;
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
import com.brasarel.mohuanshow.ui.fragment.MineFragment;
import com.brasarel.mohuanshow.ui.fragment.RingDetailFragment;
import com.brasarel.mohuanshow.ui.fragment.RingFragment;
import com.brasarel.mohuanshow.ui.fragment.TypeListFragment;
import com.brasarel.mohuanshow.ui.fragment.VideoFragment;

import dagger.Component;

/**
 * Declaring AppComponent as a dependency means no instance can be built without one;
 * DaggerActivityComponent.Builder.setComponent is where it is supplied.
 */
@Component(dependencies = AppComponent.class)
public interface ActivityComponent {

    /**
     * Java picks an overload from the argument's declared type. Adding a screen here also needs a
     * matching override in DaggerActivityComponent, or that class stops compiling.
     */
    MainActivity inject(MainActivity instance);

    ClassifyDetailFragment inject(ClassifyDetailFragment fragment);

    RingDetailFragment inject(RingDetailFragment fragment);

    MineFragment inject(MineFragment fragment);

    TypeListFragment inject(TypeListFragment fragment);

    ClassifyDetailActivity inject(ClassifyDetailActivity fragment);

    VideoSearchActivity inject(VideoSearchActivity fragment);

    LoginActivity inject(LoginActivity fragment);

    RegistActivity inject(RegistActivity fragment);

    MainFragment inject(MainFragment fragment);

    RingFragment inject(RingFragment fragment);

    RingSearchActivity inject(RingSearchActivity activity);

    AccountListActivity inject(AccountListActivity activity);

    VideoDetailActivity inject(VideoDetailActivity activity);

    VideoFragment inject(VideoFragment fragment);

    ForgetActivity inject(ForgetActivity forgetActivity);

    IntegralActivity inject(IntegralActivity activity);

}
