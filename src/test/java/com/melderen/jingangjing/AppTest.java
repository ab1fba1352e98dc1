package com.melderen.jingangjing;

import static org.junit.Assert.*;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.*;

import java.time.Duration;
import java.util.concurrent.Executors;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import unnamed.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Pops the next intent the activity started, or null when none is queued, so each call sees a
     * new one.
     */
    private Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private void search(SearchActivity search, String key) {
        search.searchInput.setText(key);
        // Fires the search action straight on the field, as the keyboard would, so the editor
        // listener the screen installed runs.
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private DetailActivity openSection() {
        // The extra is the section with id "1". If the resource lacked it, the bean would be null
        // and onCreate would fail.
        return buildActivity(DetailActivity.class, new Intent().putExtra("bean", AppUtils.findPoemById(app, "1"))).setup().get();
    }

    private SettingActivity openSettings() {
        return buildActivity(SettingActivity.class).setup().get();
    }

    private String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private boolean adsRemoved() {
        return SettingsStore.getInstance(app).prefs.getBoolean("AdsRemoved", false);
    }

    private JSONObject placePurchase() throws Exception {
        // purchases is static and survives between tests, so it is reset before the single
        // unacknowledged purchase is added; the live JSON is returned so the caller can watch
        // acknowledged turn true.
        StoreClient.purchases.clear();
        StoreClient.purchases.add(new PurchaseRecord(new JSONObject("{productId:'com.melderen',purchaseToken:'t',acknowledged:false}")));
        return StoreClient.purchases.get(0).json;
    }

    @Test
    public void launcherOpensMainAfterThreeSeconds() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = buildActivity(SplashActivity.class, launch).setup().get();
        // 2900 ms and then 200 more bracket the splash delay: nothing may start before 2.9 s, and
        // MainActivity must have started by 3.1 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(next(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void mainListOpensSectionAndShowsItRead() {
        ActivityController<MainActivity> main = buildActivity(MainActivity.class).setup();
        ListView list = main.get().listView;
        // Position 0 is expected to be the section with id "1", whose text the detail screen must
        // show.
        list.performItemClick(null, 0, 0);
        DetailActivity detail = buildActivity(DetailActivity.class, next(main.get())).setup().get();
        assertEquals(AppUtils.findPoemById(app, "1").text, detail.contentText.getText().toString());
        detail.titleView.performClick();
        assertTrue(detail.isFinishing());
        // Resuming reloads the list, so row 0 now reads as read and is gray, while row 1 keeps an
        // unread colour.
        main.pause().resume();
        int gray = app.getColor(R.color.gray_text_color);
        assertEquals(gray, ((TextView) list.getAdapter().getView(0, null, list)).getCurrentTextColor());
        assertNotEquals(gray, ((TextView) list.getAdapter().getView(1, null, list)).getCurrentTextColor());
    }

    @Test
    public void searchOpensResultsOnlyForAKeyFound() {
        SearchActivity search = buildActivity(SearchActivity.class).setup().get();
        // The spaces around the key are expected to be trimmed before it is passed on as
        // searchKey.
        search.searchInput.setText(" 分第一 ");
        click(search, R.id.btn_fast_search);
        assertEquals("分第一", next(search).getStringExtra("searchKey"));
        search(search, "須菩提");
        assertNotNull(next(search));
        search(search, "無此字句");
        // Both searches must start nothing, yet only one toast may appear, so exactly one of them
        // is expected to show no_search_result.
        search(search, "  ");
        assertEquals(app.getString(R.string.no_search_result), ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(next(search));
    }

    @Test
    public void resultOpensSectionAndShowsItRead() {
        ActivityController<SearchResultActivity> controller = buildActivity(SearchResultActivity.class,
                new Intent().putExtra("searchKey", "須菩提")).setup();
        SearchResultActivity results = controller.get();
        // Position 1 of the two matches is expected to be the section with id "3"; after resuming,
        // only that item reads as read.
        results.listView.performItemClick(null, 1, 1);
        assertEquals("3", ((PoemBean) next(results).getSerializableExtra("bean")).getId());
        controller.pause().resume();
        assertEquals(2, results.adapter.getCount());
        assertTrue(results.adapter.items.get(1).read);
        assertFalse(results.adapter.items.get(0).read);
    }

    @Test
    public void fontSizeChangeResizesOpenSection() {
        DetailActivity detail = openSection();
        float size22 = detail.contentText.getTextSize();
        // radio1 is expected to save size 18 and queue the font-size broadcast. Idling the main
        // looper lets BroadcastHandler deliver it, and the pixel size then scales by 18/22.
        openSettings().findViewById(R.id.radio1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(size22 * 18 / 22, detail.contentText.getTextSize(), 0.01);
    }

    @Test
    public void fontChangeRestartsMainWithTheChosenTypeface() {
        SettingActivity settings = openSettings();
        // A section opened before the change is serif, the default when isAppFont is unset.
        assertEquals(Typeface.SERIF, openSection().contentText.getTypeface());
        click(settings, R.id.fontRadio2);
        Intent restart = next(settings);
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The flags must equal FLAG_ACTIVITY_CLEAR_TOP exactly; a section opened afterwards reads
        // the new typeface in onCreate.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, restart.getFlags());
        assertEquals(Typeface.DEFAULT, openSection().contentText.getTypeface());
    }

    @Test
    public void nightModeRecoloursSettingsAtOnceAndOtherScreensOnResume() {
        ActivityController<MainActivity> main = buildActivity(MainActivity.class).setup();
        SettingActivity settings = openSettings();
        // The settings screen must recolour at once, and a new settings screen must show the
        // choice checked; MainActivity changes only on resume, when applyTheme runs.
        click(settings, R.id.modeRadio2);
        int gray = app.getColor(R.color.gray_text_color);
        assertEquals(gray, ((TextView) settings.findViewById(R.id.fontText)).getCurrentTextColor());
        assertTrue(((RadioButton) openSettings().findViewById(R.id.modeRadio2)).isChecked());
        main.pause().resume();
        assertEquals(gray, main.get().titleView.getCurrentTextColor());
    }

    @Test
    public void removeAdsFailsUnpaidThenAcknowledgesThenIsAlreadyOwned() throws Exception {
        StoreClient.purchases.clear();
        SettingActivity settings = openSettings();
        click(settings, R.id.removeAdsLayout);
        assertEquals(app.getString(R.string.buy_fail_msg), dialogMessage());
        assertFalse(adsRemoved());
        JSONObject purchase = placePurchase();
        click(settings, R.id.removeAdsLayout);
        assertTrue(purchase.getBoolean("acknowledged") && adsRemoved());
        assertEquals(app.getString(R.string.remove_ads_success), dialogMessage());
        click(settings, R.id.removeAdsLayout);
        assertEquals(app.getString(R.string.already_buy), dialogMessage());
    }

    @Test
    public void openingSettingsReplaysOwnedPurchaseSilently() throws Exception {
        JSONObject purchase = placePurchase();
        // Opening settings connects the store, and the replay must acknowledge the purchase and
        // save it without any dialog.
        openSettings();
        assertTrue(purchase.getBoolean("acknowledged") && adsRemoved());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void moreAppsAndContactStartTheirIntents() {
        SettingActivity settings = openSettings();
        click(settings, R.id.getMoreLayout);
        assertEquals("market://search?q=pub:Example Publisher", next(settings).getDataString());
        click(settings, R.id.connectUsLayout);
        Intent mail = next(settings).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("feedback@app.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void switchingProviderBuildsPageExecutorOrPicksSessionByNetwork() {
        Holder executor = new Holder(Executors.newSingleThreadExecutor());
        Preferences preferences = new Preferences() {};
        // The three inputs must reach PageExecutor unchanged, compared by identity.
        PageExecutor page = (PageExecutor) new SwitchingProvider(new Holder(app), () -> preferences, executor).get();
        assertSame(app, page.context);
        assertSame(executor.value, page.executor);
        assertSame(preferences, page.preferences);
        Session first = new Session() {}, second = new Session() {};
        // unasked throws if it is called, which proves the provider that was not chosen is never
        // asked.
        Provider unasked = () -> { throw new AssertionError(); };
        Holder network = new Holder(new NetworkState(app));
        // Robolectric starts with a connected active network, so the first provider is used;
        // clearing the active network switches to the second.
        assertSame(first, new SwitchingProvider(() -> first, unasked, network).get());
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertSame(second, new SwitchingProvider(unasked, () -> second, network).get());
        // A null from the chosen provider must surface as NullPointerException.
        assertThrows(NullPointerException.class, () -> new SwitchingProvider(unasked, () -> null, network).get());
    }
}
