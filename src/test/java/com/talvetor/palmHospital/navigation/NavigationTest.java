/*
 * Robolectric tests for the hospital navigation screens: the navigation home, the introduction,
 * the map and nearby search, the floor plan, the block and floor lists, and the plan loader.
 * Before each test, loadHospital builds HomeActivity and waits until the application holds the
 * hospital detail that these screens read; the home activity also serves as the context for the
 * newIntent factories. Each screen is built directly from the intent the previous screen recorded,
 * and next checks the target class, so each hop is tested in isolation. Map tests seed
 * MKSearch.setPois before starting, and plan taps go through tap, which turns image fractions into
 * gallery touch coordinates.
 */
package com.talvetor.palmHospital.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PoiOverlay;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.talvetor.palm.guangdongzhongyiyuan.R;
import com.talvetor.palm.guangdongzyy.application.PalmHospitalApplication;
import com.talvetor.palmHospital.home.HomeActivity;
import com.talvetor.palmHospital.navigation.entry.Image;
import com.talvetor.palmHospital.view.MyGallery;
import com.talvetor.palmHospital.view.ZoomImageView;
import com.talvetor.testing.StubServer;

import java.util.Arrays;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    /**
     * Extra that carries the map mode: 0 shows the hospital map and 1 the nearby search, as the
     * navigation home test shows.
     */
    private static final String LOAD_TYPE = "com.talvetor.palm.generalhospital.extra.MAP_LAOD_TYPE";

    @Rule
    public StubServer stub = new StubServer();

    private final PalmHospitalApplication app =
            (PalmHospitalApplication) RuntimeEnvironment.getApplication();
    private HomeActivity home;

    @Before
    public void loadHospital() throws Exception {
        // setup drives the activity through create, start and resume.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The hospital detail arrives asynchronously; tests that read app.getHospitalDetail need
        // it loaded first.
        StubServer.waitUntil(() -> app.getHospitalDetail() != null);
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Builds and resumes the activity from the given intent; a null intent still starts it, as
        // the introduction and floor-plan tests do.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String title(Activity a) {
        return ((TextView) a.getActionBar().getCustomView().findViewById(R.id.actionbar_title))
                .getText().toString();
    }

    private static Intent next(Activity a, Class<?> expected) {
        // Consumes the next recorded start, so repeated calls walk through the starts in order. If
        // nothing was started the intent is null and the test fails with a NullPointerException.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling the main looper runs the work the click posted, such as search results and dialog
        // dismissal, before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * fx and fy are fractions of the image's own size. For example, 0.6 of a 311-wide plan is
     * 186.6 image pixels, which the image matrix maps through any scale or translation into view
     * coordinates.
     */
    private static void tap(MyGallery gallery, float fx, float fy) {
        ZoomImageView view = (ZoomImageView) gallery.getSelectedView();
        float[] p = {fx * view.getImageWidth(), fy * view.getImageHeight()};
        view.getImageMatrix().mapPoints(p);
        // The point is then moved into the gallery's coordinates by adding the child's position
        // and subtracting the gallery scroll.
        float x = p[0] + view.getLeft() - gallery.getScrollX();
        float y = p[1] + view.getTop() - gallery.getScrollY();
        // A down and an up at the same point, 10 ms apart, are read as a single tap.
        gallery.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        gallery.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void navigationHomeShowsTheHospitalAndOpensItsScreens() {
        home.findViewById(R.id.home_navigation).performClick();
        HospitalNavigationActivity nav = start(HospitalNavigationActivity.class,
                next(home, HospitalNavigationActivity.class));
        assertEquals("广东省中医院（总院）", text(nav, R.id.hospital_name));
        assertEquals("三级甲等中医医院", text(nav, R.id.hospital_type));
        assertEquals("广州市示例路1号", text(nav, R.id.hospital_address));
        assertEquals("020-00000000", text(nav, R.id.hospital_phone));
        assertNotNull(((ImageView) nav.findViewById(R.id.hospital_icon)).getDrawable());
        // Floor navigation shows here because the hospital is the main one; the last test covers
        // the branch case.
        assertEquals(View.VISIBLE, nav.findViewById(R.id.floor_navigation_layout).getVisibility());

        click(nav, R.id.mapNavigationBtn);
        // The default of -1 makes a missing extra fail, rather than pass as 0.
        assertEquals(0, next(nav, MapNavigationActivity.class).getIntExtra(LOAD_TYPE, -1));
        click(nav, R.id.nearbyNavigationBtn);
        assertEquals(1, next(nav, MapNavigationActivity.class).getIntExtra(LOAD_TYPE, -1));
        click(nav, R.id.floorNavigationBtn);
        next(nav, InternalNavigationActivity.class);
        click(nav, R.id.hospital_info_layout);
        next(nav, BriefIntrodutionActivity.class);
    }

    @Test
    public void introductionShowsTheHospitalAndStyledHtml() {
        BriefIntrodutionActivity brief = start(BriefIntrodutionActivity.class, null);
        assertEquals("广东省中医院（总院）", text(brief, R.id.hospital_name));
        CharSequence intro = ((TextView) brief.findViewById(R.id.hospitalInfoTxt)).getText();
        assertTrue(intro.toString().startsWith("广东省中医院始建于1933年"));
        // The introduction is HTML rendered to text: no tag characters remain, and exactly one
        // bold or italic StyleSpan covers part of it.
        assertFalse(intro.toString().contains("<"));
        assertEquals(1, ((Spanned) intro).getSpans(0, intro.length(), StyleSpan.class).length);
        assertEquals(View.INVISIBLE, brief.findViewById(R.id.next_item).getVisibility());
    }

    @Test
    public void mapShowsTheHospitalMarkerAndClosesTheLoadingDialog() {
        // The controller is kept so the test can drive the pause, resume, save and destroy steps
        // itself.
        ActivityController<MapNavigationActivity> controller = Robolectric.buildActivity(
                MapNavigationActivity.class, MapNavigationActivity.newIntent(home, 0)).setup();
        MapNavigationActivity map = controller.get();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ProgressDialog);
        // The loading dialog is created during setup and already dismissed by the end of it.
        assertFalse(loading.isShowing());
        assertEquals(View.GONE, map.findViewById(R.id.nearbySearchBar).getVisibility());
        MapView mapView = (MapView) map.findViewById(R.id.bmapView);
        assertEquals(1, mapView.getOverlays().size());
        GeoPoint point = ((ItemizedOverlay<?>) mapView.getOverlays().get(0)).getItem(0).getPoint();
        // Delta of 1 in E6 units, that is one microdegree.
        assertEquals(23120000, point.getLatitudeE6(), 1);
        assertEquals(113270000, point.getLongitudeE6(), 1);
        // The map is centred on the hospital marker.
        assertEquals(point, mapView.getController().getCenter());

        controller.pause();
        assertTrue(mapView.isPaused());
        controller.resume();
        assertFalse(mapView.isPaused());
        Bundle state = new Bundle();
        controller.saveInstanceState(state);
        // The map view writes its zoom level, 16, into the saved state.
        assertEquals(16f, state.getFloat("com.baidu.mapapi.map.MapView.zoom"), 0);
        controller.pause().stop().destroy();
        assertTrue(mapView.isDestroyed());
    }

    @Test
    public void nearbySearchShowsResultsCitiesOrError() {
        // Four POIs around the hospital at 23120000, 113270000. d1 is 2000 north and d2 14000
        // north, g1 is 5000 east, and b1 is in another city. The drugstore search returns only d1,
        // so d2 falls outside the results.
        MKSearch.setPois(Arrays.asList(
                new MKPoiInfo("d1", "大德路药店", "", "广州", new GeoPoint(23122000, 113270000)),
                new MKPoiInfo("d2", "远处药店", "", "广州", new GeoPoint(23134000, 113270000)),
                new MKPoiInfo("b1", "示例银行", "", "佛山", new GeoPoint(23020000, 113120000)),
                new MKPoiInfo("g1", "加油站", "", "广州", new GeoPoint(23120000, 113275000))));
        MapNavigationActivity map = start(MapNavigationActivity.class,
                MapNavigationActivity.newIntent(home, 1));
        assertEquals(View.VISIBLE, map.findViewById(R.id.nearbySearchBar).getVisibility());
        MapView mapView = (MapView) map.findViewById(R.id.bmapView);
        Object marker = mapView.getOverlays().get(0);

        map.findViewById(R.id.durgStoreBtn).performClick();
        // The loading dialog shows while the search runs and is dismissed once the looper delivers
        // the results.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, mapView.getOverlays().size());
        // The hospital marker stays at index 0, and the POI overlay is added after it.
        assertSame(marker, mapView.getOverlays().get(0));
        PoiOverlay pois = (PoiOverlay) mapView.getOverlays().get(1);
        assertEquals(1, pois.size());
        assertEquals("d1", pois.getPoi(0).uid);

        click(map, R.id.gasStationSearchBtn);
        // A second search replaces the POI overlay instead of stacking another one.
        assertEquals(2, mapView.getOverlays().size());
        assertEquals("g1", ((PoiOverlay) mapView.getOverlays().get(1)).getPoi(0).uid);

        click(map, R.id.bankSearchBtn);
        // Bank results lie only in another city, so a toast names that city instead of drawing
        // markers; the hotel search finds nothing.
        assertEquals("在佛山,找到结果", ShadowToast.getTextOfLatestToast());
        click(map, R.id.hotelSearchBtn);
        assertEquals("抱歉，未找到结果", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void floorNavigationShowsThePlanSavedSearchAndBlocks() {
        // A saved search is seeded before start so the result row shows; the stored "心血管" expands
        // to the full department name on screen.
        app.getSharedPreferences("plan_search_result", Context.MODE_PRIVATE).edit()
                .putString("dept-name", "心血管").putString("floor-name", "2F").commit();
        InternalNavigationActivity nav = start(InternalNavigationActivity.class, null);
        MyGallery gallery = (MyGallery) nav.findViewById(R.id.hospitalGallery);
        ZoomImageView plan = (ZoomImageView) gallery.getSelectedView();
        // The plan image is 311 pixels wide, the width tap scales against.
        assertEquals(311, plan.getImageWidth());

        tap(gallery, 0.6f, 0.2f);
        assertEquals("block_north_floors", next(nav, FloorsListActivity.class)
                .getStringExtra("extra_block_name"));

        assertEquals(View.VISIBLE, nav.findViewById(R.id.itemSearchResult).getVisibility());
        assertEquals("心血管内科", text(nav, R.id.textDept));
        assertEquals("2F", text(nav, R.id.textFloorName));
        click(nav, R.id.btnDelete);
        assertEquals(View.GONE, nav.findViewById(R.id.itemSearchResult).getVisibility());
        // Deleting the saved search clears every key in that preferences file, not just the
        // visible row.
        assertTrue(app.getSharedPreferences("plan_search_result", Context.MODE_PRIVATE)
                .getAll().isEmpty());

        ((TabHost) nav.findViewById(R.id.weiyi_tabhost)).setCurrentTab(1);
        ListView blocks = (ListView) nav.findViewById(R.id.blockList);
        // Row 1 of the block list opens the west block.
        blocks.performItemClick(null, 1, 1);
        assertEquals("block_west_floors", next(nav, FloorsListActivity.class)
                .getStringExtra("extra_block_name"));
    }

    private static ListView floors(FloorsListActivity a) {
        return (ListView) a.findViewById(R.id.floorsList);
    }

    private static Object cell(ListView list, int row, String key) {
        // List rows are maps keyed by title and info.
        return ((Map<?, ?>) list.getAdapter().getItem(row)).get(key);
    }

    @Test
    public void floorsListTitlesTheBlockAndOpensAFloor() {
        FloorsListActivity list = start(FloorsListActivity.class,
                FloorsListActivity.newIntent(home, "block_west_floors"));
        assertEquals("西区门诊大楼", title(list));
        assertEquals(4, floors(list).getAdapter().getCount());
        assertEquals("1F", cell(floors(list), 0, "title"));
        assertEquals("住院登记处、中药房", cell(floors(list), 0, "info"));
        // Position 2 opens floor 3: floor_info is the block name plus 3, and the index is the
        // position plus one.
        floors(list).performItemClick(null, 2, 2);
        Intent floor = next(list, FloorsInfoActivity.class);
        assertEquals("block_west_floors3", floor.getStringExtra("floor_info"));
        assertEquals(3, floor.getIntExtra("gragh_index", 0));
    }

    @Test
    public void floorPlanTitlesTheFloorAndShowsItsImage() {
        Intent intent = FloorsInfoActivity.newIntent(home)
                .putExtra("floor_info", "block_west_floors3").putExtra("gragh_index", 3);
        FloorsInfoActivity floor = start(FloorsInfoActivity.class, intent);
        assertEquals("3F", title(floor));
        MyGallery gallery = (MyGallery) floor.findViewById(R.id.hospitalGallery);
        assertEquals("block_west_floors3.png",
                ((Image) gallery.getAdapter().getItem(0)).getFileName());
        // The single-floor image is 200 pixels wide.
        assertEquals(200, ((ZoomImageView) gallery.getSelectedView()).getImageWidth());
    }

    @Test
    public void planLoadsFromTheAssetAndFindsADept() {
        // findDept matches part of the name on an exact floor, and the result links back through
        // its floor to the building.
        PlanEntity.Dept dept = PlanLoader.getPlan(app).findDept("血管", "2F");
        assertEquals("心血管内科", dept.getName());
        assertEquals("2F", dept.getFloorName());
        assertEquals("东区门诊大楼", dept.getFloor().getBuilding().name);
    }

    @Test
    public void planTapRegionsOpenTheirBlocks() {
        InternalNavigationActivity nav = start(InternalNavigationActivity.class, null);
        MyGallery gallery = (MyGallery) nav.findViewById(R.id.hospitalGallery);
        float[][] taps = {{0.6f, 0.2f}, {0.3f, 0.67f}, {0.66f, 0.64f}};
        String[] blocks = {"block_north_floors", "block_west_floors", "block_east_floors"};
        for (int i = 0; i < taps.length; i++) {
            tap(gallery, taps[i][0], taps[i][1]);
            assertEquals(blocks[i], next(nav, FloorsListActivity.class)
                    .getStringExtra("extra_block_name"));
        }
        // A tap near the centre falls outside every block region, so nothing is started.
        tap(gallery, 0.5f, 0.45f);
        assertNull(shadowOf(nav).getNextStartedActivity());
    }

    @Test
    public void unknownBlockFallsBackToTheEastFloorsWithNoTitle() {
        FloorsListActivity list = start(FloorsListActivity.class,
                FloorsListActivity.newIntent(home, "block_nowhere"));
        // An unknown block name gets an empty title and the five east-block floors.
        assertEquals("", title(list));
        assertEquals(5, floors(list).getAdapter().getCount());
        assertEquals("挂号收费处、西药房、急诊科", cell(floors(list), 0, "info"));
    }

    @Test
    public void deptSearchMatchesPartOfTheNameOnTheExactFloor() {
        PlanEntity plan = PlanLoader.getPlan(app);
        assertEquals("针灸科", plan.findDept("针灸", "2F").getName());
        assertNull(plan.findDept("针灸", "3F"));
        // The floor must match exactly ("2" misses "2F"), and a query longer than the name matches
        // nothing.
        assertNull(plan.findDept("针灸", "2"));
        assertNull(plan.findDept("针灸科室", "2F"));
    }

    @Test
    public void unreadablePlanAssetFallsBackToTheBuiltInPlan() throws Exception {
        // System assets stand in for the app's own, so the plan asset cannot be read and
        // readPlanJson returns the built-in plan.
        Context noAssets = new ContextWrapper(app) {
            @Override
            public AssetManager getAssets() {
                return Resources.getSystem().getAssets();
            }
        };
        PlanEntity plan = PlanEntity.fromJson(new JSONObject(PlanLoader.readPlanJson(noAssets)));
        assertEquals("重症监护病房", plan.findDept("重症", "3F").getName());
    }

    @Test
    public void floorNavigationOnlyForAMainHospital() {
        // Renaming the hospital to a branch is enough to hide floor navigation.
        app.getHospitalDetail().setName("广东省中医院（分院）");
        HospitalNavigationActivity nav = start(HospitalNavigationActivity.class, null);
        assertEquals(View.GONE, nav.findViewById(R.id.floor_navigation_layout).getVisibility());
    }
}
