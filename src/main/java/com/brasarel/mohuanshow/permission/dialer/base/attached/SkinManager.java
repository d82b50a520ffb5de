package com.brasarel.mohuanshow.permission.dialer.base.attached;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasarel.mohuanshow.permission.dialer.base.ui.IconFonts;
import com.brasarel.mohuanshow.permission.i.a.c.BaseUtil;
import com.brasarel.mohuanshow.permission.utils.DensityUtils;
import com.brasarel.mohuanshow.permission.utils.PreferenceUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Switches between the default skin and plugin skins. Each resource getter tries the current skin
 * first and falls back to the app's resources with the original id.
 */
public class SkinManager implements SkinObserver {

    private static ArrayList<SkinChangeListener> listeners;

    private static SkinManager instance;

    private static ViewInflater viewInflater;

    private ArrayList skinPlugins;

    private Handler handler;

    private Resources defaultResources;

    private SkinPackage defaultSkin;

    private Resources currentResources;

    private SkinPackage currentSkin;

    private float density;

    static {
        listeners = new ArrayList<SkinChangeListener>();
        new ArrayList<>();
        viewInflater = new InflateByJavaManager();
    }

    private SkinManager(Context context, ResourceResolver resolver) {
        handler = new Handler(Looper.getMainLooper());

        String savedSkin = PreferenceUtils.getString("skin",
                "com.hunting.matrix_callershow"
        );
        // SkinListenerHub must already be initialized, or this throws. init takes care of that.
        SkinListenerHub.getInstance().addListener(this);

        // defaultSkin and defaultResources must be set before setSkin, which falls back to them.
        // density is needed later by parseDimension.
        defaultSkin = new InstalledPackage(context);

        defaultResources = context.getResources();

        density = defaultResources.getDisplayMetrics().density;

        // currentSkin is still null here, so setSkin neither saves the preference nor notifies
        // listeners.
        setSkin(savedSkin, false);

        // The font comes from the current skin, then the default skin, then Typeface.DEFAULT.
        IconFonts.useTypeface(resolveTypeface(currentSkin, defaultSkin, "fonts/keyboard.ttf", Typeface.DEFAULT));

        }

    /**
     * Id 0 gives 0. If the id cannot be resolved or read in the skin, the default resources are
     * used.
     */
    public int getDimensionPixelSize(int id) {
        if (id == 0) {
            return 0;
        } else {
            int n = ResourceResolver.getInstance().resolveId(currentSkin, id);

            if (n > 0) {
                try {
                    return currentResources.getDimensionPixelSize(n);
                } catch (Resources.NotFoundException e) {
                    return defaultResources.getDimensionPixelSize(id);
                }
            } else {
                return defaultResources.getDimensionPixelSize(id);
            }
        }
    }

    public Drawable getDrawable(int drawableId) {
        if (drawableId == 0) {
            return null;
        } else {
            int id = ResourceResolver.getInstance().resolveId(currentSkin, drawableId);
            if (id <= 0) {
                return defaultResources.getDrawable(drawableId);
            }
            else {
                try {
                    return currentResources.getDrawable(id);
                }
                catch (Resources.NotFoundException e) {
                    // OutOfMemoryError while decoding a skin drawable also falls back to the
                    // default drawable.
                    return defaultResources.getDrawable(drawableId);
                }
                catch (OutOfMemoryError error) {
                    return defaultResources.getDrawable(drawableId);
                }
            }
        }
    }

    public ColorStateList getColorStateList(int colorId) {
        if (colorId == 0) {
            return null;
        } else {
            int id = ResourceResolver.getInstance().resolveId(currentSkin, colorId);
            if (id > 0) {
                try {
                    return currentResources.getColorStateList(id);
                } catch (Resources.NotFoundException e) {
                    return defaultResources.getColorStateList(colorId);
                }
            } else {
                ColorStateList colorStateList = null;
                try {
                    // On this default-only path a missing color is logged and null is returned,
                    // not thrown.
                    colorStateList = defaultResources.getColorStateList(colorId);
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
                return colorStateList;
            }
        }
    }

    /**
     * Returns the shared instance, creating it on first use.
     */
    public static SkinManager getInstance() {
        // Created lazily from BaseUtil's context. A failure is swallowed, so this can still return
        // null.
        if (instance == null)
        {
            try {
                init(BaseUtil.getContext());
            } catch (Throwable ex) {}
        }

        return instance;
    }

    /**
     * Converts a layout dimension value ("@id", "10.0dip", "10.0sp" or a plain number) into pixels.
     */
    private int parseDimension(AttributeSet attributeSet, String str, int i){

        // Strings that are null or one character long return i unchanged. "@123" reads dimension
        // id 123. "10.0dip" keeps only the integer part times density (density 2.0 gives 20). "sp"
        // gives 0. "12.0" gives 12. A NumberFormatException keeps the fallback i.
        if (str != null && str.length() > 1)
        {
            try
            {
                if (str.startsWith("@"))
                {
                    int resId = Integer.parseInt(str.substring(1));
                    int size = getDimensionPixelSize(resId);
                    i = DensityUtils.round((float) size);
                }
                else if (str.endsWith("dip"))
                {
                    int j = Integer.parseInt(str.substring(0, str.indexOf('.')));
                    i = DensityUtils.round(j * this.density);
                }
                else if (str.endsWith("sp"))
                {
                    i = 0;
                }
                else
                {
                    i = DensityUtils.round((float) Integer.parseInt(str.substring(0, str.indexOf('.'))));
                }
            }
            catch (java.lang.NumberFormatException ex)
            {
                i = DensityUtils.round((float) i);
            }
        }

        return i;

    }

    /**
     * Walks the children of the current tag and applies the skin to the matching child views.
     *
     * @return the index of the next child view
     */
    private int applyChildren(
            XmlPullParser xmlPullParser,
            View view,
            int count,
            AttributeSet attributeSet
    ) throws XmlPullParserException, IOException {
        // Stops at the end tag of the current element. count is the index of the next child view,
        // so tags must appear in the same order as the inflated children.
        int i = xmlPullParser.getDepth();
        String str;
        while (true)
        {
            int xmlPullParserId = xmlPullParser.next();
            if (((xmlPullParserId == XmlPullParser.END_TAG) &&
                    (xmlPullParser.getDepth() <= i))
                    || xmlPullParserId == XmlPullParser.END_DOCUMENT) {
                break;
            }

            if (xmlPullParserId != XmlPullParser.START_TAG) {
                continue;
            }
            else {
                str = xmlPullParser.getName();
            }

            if ("requestFocus".equals(str)) {
                // requestFocus creates no view, so it is skipped without advancing count.
                skipRequestFocus(xmlPullParser, view);
            }
            else {
                if ("include".equals(str)) {
                    count = applyInclude(xmlPullParser, view, count, attributeSet);
                }
                else {
                    // This works because an AttributeSet from Xml.asAttributeSet always reflects
                    // the parser's current tag, so the same object serves every element.
                    View childView = ((ViewGroup) view).getChildAt(count);
                    count++;
                    applySkinAttributes(childView, attributeSet);
                    // Nested children are counted from 0 within the child view.
                    applyChildren(xmlPullParser, childView, 0, attributeSet);
                }
            }
        }
        return count;
    }

    /**
     * Finds the plugin skin registered for the given package name.
     *
     * @param packageName
     * @return the plugin skin, or null if there is none
     */

    public PluginSkin findPluginSkin(String packageName)
    {
        Object object = null;

        PluginSkin result = null;

        // The default package never maps to a plugin. It returns null, and setSkin then applies
        // the default skin.
        if (!TextUtils.isEmpty(packageName) && !"com.hunting.matrix_callershow".equals(packageName))
        {
            try
            {
                if (skinPlugins != null)
                {
                    Iterator iterator = skinPlugins.iterator();
                    while (iterator.hasNext())
                    {
                        PluginHolder item = (PluginHolder)iterator.next();
                        if (item.getSkinId().equals(packageName))
                        {
                            object = item;
                            break;
                        }
                    }
                }
                if (object != null)
                {
                    result = (PluginSkin)object;
                }
            }
            catch (Throwable ex){}
        }
        return result;
    }

    private static Typeface resolveTypeface(SkinPackage skinPackage, SkinPackage fallbackSkin, String fontStr, Typeface defaultTypeface)
    {
        Typeface ret = loadTypeface(skinPackage, fontStr);
        if (ret != null) {
            return ret;
        }
        ret = loadTypeface(fallbackSkin, fontStr);
        if (ret != null) {
            return ret;
        }
        else
        {
            return defaultTypeface;
        }
    }

    private static Typeface loadTypeface(SkinPackage skinPackage, String str)
    {
        if (!TextUtils.isEmpty(str))
        {
            try
            {
                return Typeface.createFromAsset(skinPackage.getAssets(), str);
            }
            catch (Exception localException) {
                // A missing or unreadable asset gives null, so resolveTypeface tries the next
                // package.
                return null;
            }
        }
        return null;
    }

    public View inflate(Context context, int resource){
        return inflate(context, resource, null, false);
    }

    public View inflate(Context context, int resource, ViewGroup root, boolean attachToRoot){
        return inflate(context, resource, root, attachToRoot, 0);
    }

    /**
     * A registered Java inflater wins. Otherwise the layout is inflated normally, narrowed to the
     * view with id childId when that is non-zero, and reskinned only when a non-default skin is
     * active.
     */
    public View inflate(Context context, int resource, ViewGroup root, boolean attachToRoot, int childId){
        View localView = viewInflater.inflate(context, resource, root, attachToRoot, childId);
        if (localView != null) {
            return localView;
        }
        LayoutInflater localLayoutInflater = (LayoutInflater)context.getSystemService("layout_inflater");
        //根据布局文件实例化成View
        localView = localLayoutInflater.inflate(resource, root, attachToRoot);
        if (childId != 0) {
            localView = localView.findViewById(childId);
        }
        if (defaultSkin != currentSkin) {
            applySkinLayout(localView, resource);
        }
        return localView;
    }


    /**
     *
     * 更改skinPackage
     *
     * @param packageName
     * @param isSsilent
     * @return whether the requested skin is now active
     */

    public boolean setSkin(String packageName, boolean isSsilent){
        // Asking for the active skin returns true without reapplying it.
        if (currentSkin != null
                &&
                currentSkin.getSkinId().equals(packageName))
        {
            return true;
        }

        String currentSkinId = currentSkin == null ?
                "":
                currentSkin.getSkinId();

        // This is 0 only on the very first call, the one from the constructor. It suppresses
        // saving and notifying there.
        int oldSkinId = currentSkin == null ?
                0:
                1;

        PluginSkin pluginSkin = findPluginSkin(packageName);

        boolean result;

        if (pluginSkin != null)
        {
            applySkinPackage(pluginSkin.skin);
            result = true;
        }
        else
        {
            // An unknown package falls back to the default skin. The result is true only if the
            // request named the default package.
            applySkinPackage(defaultSkin);
            if (defaultSkin.getSkinId().equals(packageName))
            {
                result = true;
            }
            else
            {
                result = false;
            }
        }

        //判断发送通知
        if (!currentSkinId.equalsIgnoreCase(currentSkin.getSkinId()) & oldSkinId > 0)
        {
            // Reached only when the active skin id actually changed and this is not the first
            // call.
            String skinId = currentSkin.getSkinId();
            if (!TextUtils.isEmpty(skinId))
                PreferenceUtils.putString("skin", skinId);

            // Replaces any notification not yet run, so listeners see only the latest skin if
            // several switches happen before the main loop runs.
            if (pendingNotify != null)
                handler.removeCallbacks(pendingNotify);

            pendingNotify = new SkinChangeTask(this, currentSkin.getSkinId());
            // Listeners are called later on the main looper, not inside setSkin.
            handler.post(pendingNotify);
        }

        return result;
    }

    /**
     *
     * 实现更换Skin后 重置当前Skin
     *
     * @param skinPackage
     */

    private void applySkinPackage(SkinPackage skinPackage)
    {
        // Every switch drops the cached name lookups, so ids are resolved fresh against the new
        // package. ResourceResolver must already be initialized.
        ResourceResolver.getInstance().clearCache();

        if (skinPackage == null) {
            currentSkin = defaultSkin;
            currentResources = defaultResources;
        }
        else {
            currentSkin = skinPackage;
            currentResources = skinPackage.getResources();
        }
    }

    /**
     * applySkinAttributes to resource
     *
     * @param view
     * @param attrs
     */
    private void applySkinAttributes(View view, AttributeSet attrs)
    {
        // The style is read from the default resources. Attributes set directly on the tag take
        // priority over style items.
        Resources src = defaultResources;

        int id9 = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "background", 0);
        int id2 = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "textColor", 0);

        int id3 = attrs.getAttributeResourceValue(null, "style", 0);

        if (id3 != 0) {
            TypedArray localTypedArray = src.obtainTypedArray(id3);

            for (int index = 0; index != localTypedArray.length(); ++index)
            {
                TypedValue localTypedValue = new TypedValue();

                localTypedArray.getValue(index, localTypedValue);

                // Style items are told apart by whether the value's string, the resource path,
                // contains "drawable" or "color".
                if ((localTypedValue.string != null)
                        &&
                        (localTypedValue.string.toString().contains("drawable"))
                        )
                {

                    if (id9 == 0)
                        id9 = localTypedValue.resourceId;
                }

                if ((localTypedValue.string != null)
                        &&
                        (localTypedValue.string.toString().contains("color"))
                        )
                {

                    if (id2 == 0) {
                        id2 = localTypedValue.resourceId;
                    }

                }
            }

            localTypedArray.recycle();

        }

        if (id9 != 0) {
            Drawable drawable = getDrawable(id9);
            view.setBackgroundDrawable(drawable);

            // The padding attributes are applied again after the background is set. A
            // side-specific attribute wins over android:padding, which wins over the drawable's
            // own padding. For example, padding="8.0dip" at density 2 gives 16 on every side not
            // set separately.
            Rect padding = new Rect();
            drawable.getPadding(padding);

            int padding_ = parseDimension(attrs, attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "padding"), 0);

            int paddingLeft = parseDimension(attrs, attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "paddingLeft"), padding_ == 0 ? padding.left : padding_);
            int paddingTop =parseDimension(attrs, attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "paddingTop"), padding_ == 0 ? padding.top : padding_);
            int paddingRight =parseDimension(attrs, attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "paddingRight"), padding_ == 0 ? padding.right : padding_);
            int paddingBottom =parseDimension(attrs, attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "paddingBottom"), padding_ == 0 ? padding.bottom : padding_);

            view.setPadding(
                    paddingLeft,
                    paddingTop,
                    paddingRight,
                    paddingBottom
            );
        }

        //setDrawable-->Compound and ColorStateList
        if ((view instanceof TextView)) {

            int id5 = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "drawableRight", 0);
            int id6 = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "drawableLeft", 0);
            int id7 = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "drawableTop", 0);
            int id8 = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "drawableBottom", 0);

            // Sides with no attribute get null, because getDrawable(0) returns null. The argument
            // order is left, top, right, bottom.
            if ((id5 != 0)
                    ||
                    (id6 != 0)
                    ||
                    (id7 != 0)
                    ||
                    (id8 != 0)
                    )
            {
                ((TextView)view).setCompoundDrawablesWithIntrinsicBounds(
                        getDrawable(id6),
                        getDrawable(id7),
                        getDrawable(id5),
                        getDrawable(id8)
                );
            }

            if (id2 != 0)
            {
                ColorStateList csl = getColorStateList(id2);

                if (csl != null)
                {
                    ((TextView)view).setTextColor(csl);
                }
            }

            int id10 = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "textSize", 0);
            if (id10 != 0) {
                ((TextView)view).setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.getDimension(id10));
            }

        }

        int id4 = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", 0);
        if ((id4 != 0) && ((view instanceof ImageView))) {
            ((ImageView)view).setImageDrawable(getDrawable(id4));
        }

        int id1 = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "checkMark", 0);
        if ((id1 != 0) && ((view instanceof CheckedTextView))) {
            ((CheckedTextView)view).setCheckMarkDrawable(getDrawable(id1));
        }

        int id11 = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "button", 0);
        if ((id11 != 0) && ((view instanceof CheckBox))) {
            ((CheckBox)view).setButtonDrawable(getDrawable(id11));
        }
    }

    /**
     * Reads the layout from the default resources and walks it alongside the inflated tree. Any
     * exception stops the walk, leaving the views partly skinned.
     */
    public void applySkinLayout(View view, int layoutId)
    {
        XmlResourceParser xmlResourceParser = defaultResources.getLayout(layoutId);

        AttributeSet attrs = Xml.asAttributeSet(xmlResourceParser);

        try
        {
            int type;
            do
            {
                type = xmlResourceParser.next();

            } while ((type != XmlPullParser.START_TAG) && (type != XmlPullParser.END_DOCUMENT));

            applySkinAttributes(view, attrs);

            applyChildren(xmlResourceParser, view, 0, attrs);
        }
        catch (Exception e)
        {
        }
        finally
        {
            xmlResourceParser.close();
        }
    }

    private static void init(Context context)
    {
        // SkinListenerHub and ResourceResolver must exist before the constructor. It registers
        // with the first and, through setSkin, clears the second's cache.
        SkinListenerHub.init(context);

        ResourcePrimer.warmUp(context);

        ResourceResolver.init(context);

        instance = new SkinManager(
                context,
                ResourceResolver.getInstance()
        );

    }

    /**
     * Applies the skin to the views created by an include tag.
     *
     * @return the index of the next child view, or position if the included layout could not be read
     * @throws XmlPullParserException
     * @throws IOException
     */
    private int applyInclude(
            XmlPullParser parser,
            View itemView,
            int position,
            AttributeSet attributeSet)
            throws XmlPullParserException, IOException
    {

        /**
         *
         * 利用default 进行Layout资源的检索
         *
         */

        int resId = attributeSet.getAttributeResourceValue(null, "layout", 0);

        // The included layout is always looked up in the default resources.
        XmlResourceParser parser_ = defaultResources.getLayout(resId);

        int newPosition = position;

        try {
            AttributeSet includeAttributes = Xml.asAttributeSet(parser_);

            int type;
            do {
                type = parser_.next();
            } while (type != XmlPullParser.START_TAG
                    &&
                    type != XmlPullParser.END_DOCUMENT);

            String name_ = parser_.getName();

            // A merge root adds its children as siblings starting at position. Any other root is a
            // single child at position.
            if ("merge".equals(name_)) {
                newPosition = applyChildren(
                        parser_,
                        itemView,
                        position,
                        includeAttributes
                );
            }
            else
                {
                // The included root takes one child slot, even if skinning it fails below.
                newPosition = position + 1;
                //itemView为container
                View innerView = ((ViewGroup) itemView).getChildAt(position);

                applySkinAttributes(
                        innerView,
                        includeAttributes
                );

                applyChildren(
                        parser_,
                        innerView,
                        0,
                        includeAttributes
                );
            }

        } catch(java.lang.Throwable th) {
        }

        parser_.close();

        // Skip to the end of the include tag
        int depth = parser.getDepth();
        // Consumes the rest of the include tag so the caller's loop resumes at the next sibling.
        int next;
        do {
            next = parser.next();
        } while ((next != XmlPullParser.END_TAG || parser.getDepth() > depth)
                && next != XmlPullParser.END_DOCUMENT);

        return newPosition;

    }

    /**
     * Skips a requestFocus tag.
     *
     * @param xmlPullParser
     * @param view
     *
     * @throws XmlPullParserException
     * @throws IOException
     */
    private void skipRequestFocus(XmlPullParser xmlPullParser, View view) throws XmlPullParserException, IOException
    {
        // Skips to the matching end tag, ignoring anything nested inside it.
        int level = xmlPullParser.getDepth();
        int type;
        do
        {
            type = xmlPullParser.next();
        } while ((type != XmlPullParser.END_TAG || xmlPullParser.getDepth() > level)
                && type != XmlPullParser.END_DOCUMENT);
    }

    /**
     * 更换skinPackage的message
     */

    class SkinChangeTask
            implements Runnable{

        String skinName;

        SkinChangeTask(SkinManager skinManager, String skinName)
        {
            this.skinName = skinName;
        }

        @Override
        public void run() {

            // Iterates the static list, so it reaches every registered listener whichever instance
            // posted the task.
            Iterator itr = SkinManager.listeners.iterator();
            while(itr.hasNext()) {
                SkinChangeListener listener = (SkinChangeListener) itr.next();
                listener.onSkinChanged(skinName);
            }
        }
    }

    /**
     * The last posted notification, kept so a newer skin change can cancel it.
     */
    private SkinChangeTask pendingNotify;

    public static interface SkinChangeListener{

        /**
         * 接受Skin改变的message
         *
         * @param skinName
         */

        public void onSkinChanged(String skinName);

    }

}
