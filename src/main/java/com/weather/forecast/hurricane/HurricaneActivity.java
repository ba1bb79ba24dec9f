/*
 * Shows storm tracks on a Google map, with a detail list for the forecast point the user taps, and
 * gates the map behind either an interstitial ad or a subscription guide. The
 * ForecastConfig.isStormSubguide flag picks the mode. In guide mode, onMapReady disables gestures
 * and draws nothing until the user is premium or STORM_GUIDE_TIME is ahead of
 * LocaleUtils.updateUseTime(). In ad mode, the map is drawn at once and an interstitial is loaded
 * behind an SVGA loading animation. initMap, reached from ad clicks, ad failures, the end of the
 * animation or a subscribe event, hides the overlays and asks for the map again. Storm markers,
 * wind circles and the six-slot iconList are shared between the map callbacks and showStormPoint.
 */
package com.weather.forecast.hurricane;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.RoundCap;
import com.opensource.svgaplayer.SVGAImageView;
import com.weather.forecast.AdEventAdapter;
import com.weather.forecast.AdHelper;
import com.weather.forecast.AdHolder;
import com.weather.forecast.AdLoader2;
import com.weather.forecast.StatisticsTracker;
import com.weather.forecast.LocaleUtils;
import com.weather.forecast.BaseActivity;
import com.weather.forecast.CancellableAdHolder;
import com.weather.forecast.Destroyable;
import com.weather.forecast.Dimension;
import com.weather.forecast.EventBus;
import com.weather.forecast.ForecastAdapter4;
import com.weather.forecast.ForecastConfig;
import com.weather.forecast.ForecastListHelper;
import com.weather.forecast.GridPosition;
import com.weather.forecast.IntentUtils;
import com.weather.forecast.LabeledValue;
import com.weather.forecast.NewWeatherApp;
import com.weather.forecast.PrefsStore;
import com.weather.forecast.ProductCatalog;
import com.weather.forecast.SubscriptionPlan;
import com.weather.forecast.StormForecast;
import com.weather.forecast.StormTrack;
import com.weather.forecast.SvgaCallback;
import com.weather.forecast.SvgaLoader;
import com.weather.forecast.SvgaVideoItem;
import com.weather.forecast.Subscribe;
import com.weather.forecast.TimeUtils;
import com.weather.forecast.UnitConverter;
import com.weather.forecast.ViewAdHolder;
import com.weather.forecast.campweather.R;
import com.weather.forecast.main.MainActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as the map's click, marker, circle and camera listener once the map is ready,
 * so all map taps come back to this activity.
 */
public class HurricaneActivity extends BaseActivity implements OnMapReadyCallback, GoogleMap.OnMapClickListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnCircleClickListener, GoogleMap.OnCameraChangeListener {

    public SVGAImageView loadingView;
    public TextView labelText;
    public View detailPanel;
    public TextView statusText;
    public TextView timeText;
    public RecyclerView listView;
    public Destroyable adHandle;
    public CancellableAdHolder interstitialAd;
    public ViewAdHolder bannerAd;
    public Button adButton;
    public Button guideButton;
    public RelativeLayout root;
    public ValueAnimator rotateAnimator;
    /**
     * Guards initMap so it asks the fragment for the map at most once; initListeners makes its own
     * request before this flag is set.
     */
    public boolean mapRequested;
    /**
     * Set when the loading animation ends; the interstitial's bind then no longer shows the ad.
     */
    public boolean loadingFinished;
    public SupportMapFragment mapFragment;
    public List<StormTrack> storms;
    /**
     * Holds six detail rows filled in order by initIcons; showStormPoint writes wind to slot 0,
     * pressure to 1, gust to 2, position to 3, movement speed to 4 and direction to 5.
     */
    public List<LabeledValue> iconList;
    public ForecastAdapter4 listAdapter;
    /**
     * Collects only the first-forecast storm marker of each track; rotateMarkers spins these.
     */
    public List<Marker> markers = new ArrayList<>();
    /**
     * Collects the clickable wind circles for forecasts after the first, so onCircleClick can
     * resize them.
     */
    public List<Circle> circles = new ArrayList<>();
    public View guideView;

    /**
     * The list must implement Serializable, or the cast throws ClassCastException; initData reads
     * it back under "LIST".
     */
    public static void start(Context context,List<StormTrack> list) {
        Intent intent=new Intent(context, HurricaneActivity.class);
        intent.putExtra("LIST",(Serializable) list);
        IntentUtils.startIntent(context, intent);
    }

    /**
     * Silently does nothing until initIcons has created the list.
     */
    public final void addIcon(int i) {
        if(iconList!=null){
            iconList.add(new LabeledValue(i));
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.ad;
    }

    /**
     * Does nothing once the activity is finishing, so late ad or animation callbacks cannot touch
     * the views. It hides the loading animation and the guide before the map is requested.
     */
    public final void initMap(){
        if (isFinishing()) {
            return;
        }
        LocaleUtils.hideSvgaView(loadingView);
        guideView.setVisibility(View.GONE);
        // The flag is set even when the request is skipped, so repeated calls from several
        // callbacks cause only one extra getMapAsync, and with it one more onMapReady pass.
        if (!mapRequested) {
            mapFragment.getMapAsync(this);
        }
        mapRequested = true;
    }

    @Override
    public void initViews() {
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.jh);
        labelText = findViewById(R.id.lv);
        detailPanel = findViewById(R.id.mi);
        statusText = findViewById(R.id.z7);
        timeText = findViewById(R.id.y5);
        listView = findViewById(R.id.g7);
        loadingView = findViewById(R.id.nh);
        adButton = findViewById(R.id.jq);
        guideButton = findViewById(R.id.jp);
        guideView = findViewById(R.id.m9);
        root = findViewById(R.id.da);

    }

    @Override
    public void initListeners() {
        // This first request always fires; in guide mode the resulting onMapReady returns early,
        // and initMap's later request draws the tracks.
        mapFragment.getMapAsync(this);
        adButton.setOnClickListener(this::onAdClick);
        guideButton.setOnClickListener(this::onSubClick);
    }

    private void onAdClick(View view) {
        StatisticsTracker.getInstance(this).logEvent("Storm1 Ad");
        loadInterstitial();
    }
    private void onSubClick(View view) {
        // Returns early without logging when the product catalog is empty or not yet loaded.
        Map<Integer, SubscriptionPlan> map=ProductCatalog.productsById;
        if(map==null||map.isEmpty()){
            return;
        }
        StatisticsTracker.getInstance(this).logEvent("Storm1 Sub");
        // Looks up the plan stored under key 4; if it is absent, no purchase starts but
        // subscribeSource is still set below.
        SubscriptionPlan monthlyPlan = ProductCatalog.productsById.get(4);
        if(monthlyPlan != null){
            boolean state=ProductCatalog.launchPurchase(this,monthlyPlan.getId());
            if(!state){
                // launchPurchase returning false means the purchase flow could not be started, so
                // the user gets a toast.
                LocaleUtils.showToastRes(R.string.jh);
            }
        }
        NewWeatherApp.subscribeSource =2;
    }

    @Override
    public void initData() {
        // With no intent, storms stays null and onMapReady draws no tracks.
        Intent intent = getIntent();
        if (intent != null) {
            storms = (List<StormTrack>) intent.getSerializableExtra("LIST");
        }
        // Reads the guide mode and decides whether to show the guide or start an interstitial
        // load, before the banner and the marker-spin animator start.
        updateGuideVisibility();
        initBannerAd();
        startRotateAnimation();
    }

    public final void initIcons() {
     // Creates the list only once; calling this again would still append six more rows.
     if (iconList==null){
         iconList =new ArrayList<>();
     }
        // The order of these six calls fixes the slot indices that showStormPoint and the set*Text
        // helpers write to.
        addIcon(R.drawable.l8);
        addIcon(R.drawable.jx);
        addIcon(R.drawable.ka);
        addIcon(R.drawable.kq);
        addIcon(R.drawable.kb);
        addIcon(R.drawable.l7);
    }

    @Override
    public void releaseResources() {
        super.releaseResources();
        // The map fragment is destroyed by hand here and the reference dropped, alongside the ad
        // handle, the interstitial, the animator, the event bus and the banner.
        if(mapFragment!=null){
            mapFragment.onDestroy();
            mapFragment=null;
        }
        if (adHandle != null) {
            adHandle.destroy();
            adHandle = null;
        }
        if (interstitialAd != null) {
            if(!interstitialAd.isCancelled()){
                interstitialAd.cancel();
            }
            interstitialAd = null;
        }
        if(rotateAnimator!=null){
            // Listeners are removed only when the animator is still running; in every case the
            // reference is dropped.
            if (rotateAnimator.isRunning()) {
                rotateAnimator.cancel();
                rotateAnimator.removeAllListeners();
            }
            rotateAnimator=null;
        }
        // Matches the register call in onCreate so the bus no longer holds this activity after
        // release.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if(bannerAd!=null){
            bannerAd.clear();
            bannerAd=null;
        }
    }

    /**
     * Receives the SVGA loading animation's events; only onFinished does anything.
     */
    public class LoadingCallback implements SvgaCallback {

        @Override
        public void onFinished() {
            if (isFinishing()) {
                return;
            }
            // Set before the ad check, so an interstitial that binds after this point is not
            // shown.
            loadingFinished = true;
            loadingView.setVisibility(View.GONE);
            // If no interstitial has bound by the time the single loop ends, guide mode opens the
            // map; ad mode has already drawn it from the first request.
            if(interstitialAd==null){
                if(ForecastConfig.isStormSubguide()){
                    initMap();
                }

            }
        }
        @Override
        public void onPause() {

        }
        @Override
        public void onLoopCompleted() {

        }
        @Override
        public void onProgress(int i, double v) {

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Stores today's day of month before super.onCreate, as the last date this screen was
        // opened.
        PrefsStore.putIntAsync("STORM_ICON_CLICK_DATE", TimeUtils.dayOfMonthNow());
        super.onCreate(savedInstanceState);
        // Registration is checked first so a repeated onCreate does not register twice;
        // releaseResources undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (ForecastConfig.isStormSubguide()) {
            StatisticsTracker.getInstance(this).logEvent("Storm1 Open");
        }else{
            StatisticsTracker.getInstance(this).logEvent("Storm0 Open");
        }
        // iconList is created here, after super.onCreate, so it exists before any map tap reaches
        // showStormPoint.
        initIcons();


    }

    /**
     * Any posted Dimension event opens the map, the same way as a successful ad click.
     */
    @Subscribe
    public void onSubEvent(Dimension event) {
        initMap();
    }

    /**
     * These four helpers are the callbacks handed to UnitConverter, each writing the formatted
     * value into its fixed iconList slot.
     */
    private void setPressureText(String value){
        ForecastListHelper.updateItemText(iconList,1,value);
    }
    private void setWindText(String value){
        ForecastListHelper.updateItemText(iconList,0,value);
    }
    private void setGustText(String value){
        ForecastListHelper.updateItemText(iconList,2,value);
    }
    private void setSpeedText(String value){
        ForecastListHelper.updateItemText(iconList,4,value);
    }

    /**
     * stormIndex picks the track and index picks the forecast within it, matching the column and
     * row stored in each GridPosition. Each missing section writes "NaN" into its slot, and the
     * list is then shown.
     */
    public final void showStormPoint(int stormIndex,int index){
        labelText.setText("L");
        StormTrack track=storms.get(stormIndex);
        StormForecast forecast=track.getForecasts().get(index);
        if(forecast==null){
            return;
        }
        String status=forecast.getStatus();
        statusText.setText(status);
        long calendarMillis=forecast.getValidepochdatetime();
        String time;
        // UNIT_TIME defaults to 1 when unset; 1 pairs the date with formatFullDateTime, and any
        // other value uses formatDateLong.
        int timeformat=PrefsStore.getInt("UNIT_TIME",1);
        if(timeformat==1){
            time = TimeUtils.formatDateWithTime(this,calendarMillis) +
                    ',' + TimeUtils.formatFullDateTime(this,calendarMillis);
        }else{
            time = TimeUtils.formatDateWithTime(this,calendarMillis) +
                    ',' + TimeUtils.formatDateLong(this,calendarMillis);
        }
        timeText.setText(time);
        StormForecast.MinimumPressure pressure=forecast.getMinimumpressure();
        if(pressure==null){
            ForecastListHelper.updateItemText(iconList,1,"NaN");
        }else{
            // The imperial value is passed in, and UnitConverter converts it to the user's unit
            // before calling the slot setter.
            double imperialValue = pressure.getImperial().getValue();
            UnitConverter.formatPressureSetting(imperialValue, this::setPressureText);

        }
        StormForecast.SustainedWind wind=forecast.getSustainedwind();
        if(wind==null){
            ForecastListHelper.updateItemText(iconList,0,"NaN");
        }else{
            double imperialValue = wind.getImperial().getValue();
            UnitConverter.formatWindSetting(imperialValue, this::setWindText);

        }
        StormForecast.MaxWindGust gust=forecast.getMaxwindgust();
        if(gust==null){
            ForecastListHelper.updateItemText(iconList,2,"NaN");
        }else{
            double imperialValue = gust.getImperial().getValue();
            UnitConverter.formatWindSetting(imperialValue, this::setGustText);

        }
        StormForecast.ForecastPosition position1=forecast.getPosition();
        if(position1==null){
            ForecastListHelper.updateItemText(iconList,3,"NaN");
        }else{
            // Builds text like "(25.4,-80.1)" from the raw latitude and longitude, without unit
            // formatting.
            String positionStr = "(" + forecast.getPosition().getLatitude() +
                    ',' + forecast.getPosition().getLongitude() + ')';
            ForecastListHelper.updateItemText(iconList,3,positionStr);
        }
        StormForecast.StormMovement movement=forecast.getMovement();
        // Without movement data, both the speed and the direction slots read "NaN".
        if(movement==null){
            ForecastListHelper.updateItemText(iconList,4,"NaN");
            ForecastListHelper.updateItemText(iconList,5,"NaN");
        }else{
            double imperialValue = forecast.getMovement().getSpeed().getImperial().getValue();
            UnitConverter.formatWindSetting(imperialValue, this::setSpeedText);
            // Joins the direction's English label and its degrees, for example "NW 315".
            String directionStr = forecast.getMovement().getDirection().getEnglish() +
                    " " + forecast.getMovement().getDirection().getDegrees();
            ForecastListHelper.updateItemText(iconList,5,directionStr);

        }
        // When the panel is hidden, hideDetailPanel rebuilds the list and slides the panel in;
        // when it is already shown, only the list is rebuilt.
        if(detailPanel.getVisibility()==View.GONE){
            hideDetailPanel();
        }else{
            refreshList();
        }
    }

    public final void updateGuideVisibility(){
        // STORM_GUIDE_TIME is written when the interstitial is clicked; the guide stays hidden
        // while updateUseTime() is at or below it. With no stored value the default 0 applies.
        long lastTime=PrefsStore.getLong("STORM_GUIDE_TIME",0);
        if(ForecastConfig.isStormSubguide()){
            //是否需要引导
            if(NewWeatherApp.isPremium()||LocaleUtils.updateUseTime()<=lastTime){
                guideView.setVisibility(View.GONE);
            }else{
                guideView.setVisibility(View.VISIBLE);
            }
        }else{
            guideView.setVisibility(View.GONE);
            // Ad mode never shows the guide and starts the interstitial load straight away.
            loadInterstitial();
        }
    }

    public final void loadInterstitial() {
        // Premium users skip the ad entirely; in guide mode their map is unlocked by the premium
        // check in onMapReady.
        if(NewWeatherApp.isPremium()){
            return;
        }
            AdEventAdapter listener=new AdEventAdapter() {
                @Override
                public void onClicked() {
                    super.onClicked();
                    // Pushes the guide time ahead of the current use time by getIntSubguide()
                    // times 1000, for example 3600 gives 3,600,000. The 1000L keeps the product a
                    // long, so large settings do not overflow int.
                    PrefsStore.putLongAsync("STORM_GUIDE_TIME",
                            LocaleUtils.updateUseTime() + ForecastConfig.getIntSubguide() * 1000L);
                    initMap();
                }
                @Override
                public void bind(AdHolder cvadHolder) {
                    // Only cancellable holders are kept and shown. The ad is shown only while the
                    // loading animation has not yet ended and the activity is alive.
                    if ((cvadHolder  instanceof CancellableAdHolder)) {
                        interstitialAd = (CancellableAdHolder) cvadHolder;
                        if (!isFinishing()) {
                            if (!isLoadingFinished(HurricaneActivity.this)) {
                                interstitialAd.show(HurricaneActivity.this);
                            }
                        }
                    }
                }
                @Override
                public void onFailed() {
                    super.onFailed();
                    // A failed load still opens the map, so the user is not left behind the
                    // loading overlay.
                    initMap();
                }
            };
        // The loading overlay is shown before the load starts, so bind normally runs while the
        // animation is still playing.
        loadLoadingAnimation();
        adHandle = AdLoader2.load(this, 600015, 1, listener);
        // A null handle means no load was started, so the map opens at once.
        if (adHandle == null) {
            initMap();
        }
    }

    /**
     * Despite its name, this rebuilds the list and makes the panel visible with its enter
     * animation.
     */
    public final void hideDetailPanel(){
        refreshList();
        detailPanel.setVisibility(View.VISIBLE);
        detailPanel.startAnimation(AnimationUtils.loadAnimation(this,R.anim.ab));
    }

    public final void refreshList() {
        // Builds a new adapter over the same iconList each time, so the list shows the latest slot
        // texts.
        listAdapter=new ForecastAdapter4(iconList);
        listView.setAdapter(listAdapter);
    }

    /**
     * Creates an empty polyline that onMapReady fills with one track's points once they are
     * collected.
     */
    public final Polyline createTrackPolyline(GoogleMap googleMap){
        Polyline polyline= googleMap.addPolyline(new PolylineOptions());
        polyline.setStartCap(new RoundCap());
        polyline.setEndCap(new RoundCap());
        polyline.setWidth(UnitConverter.dpToPx(this,2));
        polyline.setColor(ContextCompat.getColor(this, R.color.bp));
        return polyline;
    }

    /**
     * The gust value picks one of six colours by upper bound, checked in ascending order: at most
     * 54, 90, 108, 144 and 180, then anything above. For example 100 fails the first two tests and
     * takes the third colour; a value of 0, used for a missing gust, takes the first.
     */
    public final int getCategoryColor(double maxWindGust){
        int color;
        if(maxWindGust<=54){
           color= ContextCompat.getColor(this, R.color.bs);
        }else if(maxWindGust<=90){
            color= ContextCompat.getColor(this, R.color.br);
        }else if(maxWindGust<=108){
            color= ContextCompat.getColor(this, R.color.bw);
        }else if(maxWindGust<=144){
            color= ContextCompat.getColor(this, R.color.bt);
        }else if(maxWindGust<=180){
            color= ContextCompat.getColor(this, R.color.bu);
        }else{
            color= ContextCompat.getColor(this, R.color.bv);
        }
        return color;
    }

    /**
     * The anchor at the bottom centre and flat(true) make the arrow lie on the map and point along
     * the storm's heading in degrees.
     */
    public final MarkerOptions createDirectionMarker(LatLng latLng, int degrees){
        MarkerOptions options=new MarkerOptions();
        options.position(latLng);
        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.l_));
        options.anchor(0.5f,1f);
        options.rotation(degrees);
        options.flat(true);
        return options;
    }

    /**
     * The title is filled through a callback with the formatted distance, and the marker click
     * later shows it as the info window. zIndex 2 keeps the storm marker above the wind circles.
     */
    public final MarkerOptions createStormMarker(LatLng latLng, double stormRadius){
        MarkerOptions options=new MarkerOptions();
        options.position(latLng);
        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.kf));
        options.zIndex(2);
        options.anchor(0.5f,0.5f);
        options.infoWindowAnchor(0.5f,0.5f);
        UnitConverter.formatDistanceSetting(stormRadius, arg -> setMarkerTitle(options, arg));
        return options;
    }

    private void setMarkerTitle(MarkerOptions options,String arg){
        options.title(getString(R.string.f5, arg));
    }

    /**
     * Fill and stroke use the same colour. Math.abs keeps the circle's radius in metres
     * non-negative.
     */
    public final CircleOptions createRadiusCircle(LatLng latLng, double stormRadius){
        CircleOptions options=new CircleOptions();
        options.center(latLng);
        options.fillColor(ContextCompat.getColor(this, R.color.bm));
        options.strokeWidth(UnitConverter.dpToPx(this,1));
        options.strokeColor(ContextCompat.getColor(this, R.color.bm));
        options.radius(Math.abs(stormRadius));
        return options;
    }

    /**
     * Every wind circle starts at 20000 metres with zIndex 1, the unselected size that
     * onCircleClick restores. Only the fill colour depends on the gust.
     */
    public final CircleOptions createWindCircle(LatLng latLng, double maxWindGust){
        CircleOptions options=new CircleOptions();
        int fillColor=getCategoryColor(maxWindGust);
        options.center(latLng);
        options.fillColor(fillColor);
        options.strokeWidth(5);
        options.strokeColor(ContextCompat.getColor(this, R.color.av));
        options.radius(20000);
        options.zIndex(1);
        options.clickable(true);
        return options;
    }

    public final void startRotateAnimation(){
        // Runs 0 to 360 degrees once per second, repeating forever (-1) with linear timing, so the
        // storm markers spin at a steady rate.
        rotateAnimator=ValueAnimator.ofFloat(0,360);
        rotateAnimator.setRepeatCount(-1);
        rotateAnimator.setDuration(1000);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.start();
        rotateAnimator.addUpdateListener(animation -> rotateMarkers(animation));

    }

    private void rotateMarkers(ValueAnimator animation){
        // Each frame is skipped while there are no storm markers, for example before onMapReady
        // has drawn any.
        if(markers==null||markers.isEmpty()){
            return;
        }
        float rotate=(float) animation.getAnimatedValue();
        for (Marker marker : markers) {
            if(marker!=null){
                marker.setRotation(rotate);
            }
        }
    }

    public final void initBannerAd() {
        bannerAd= AdHelper.loadBanner(this, root);
    }

    public final void loadLoadingAnimation(){
        // The overlay takes the main theme colour and covers the screen while the interstitial
        // loads.
        loadingView.setBackgroundColor(MainActivity.getThemeColor());
        loadingView.setVisibility(View.VISIBLE);
        SvgaLoader svgaLoader = SvgaLoader.Companion.getShared();
        svgaLoader.load("loading/loading.svga", new SvgaLoader.LoadCallback() {
            @Override
            public void onLoaded(SvgaVideoItem videoItem) {

                // The loader may call back later, so the view and the activity state are checked
                // again before the animation is set up.
                if (getLoadingView(HurricaneActivity.this) == null) {
                    return;
                }
                if (!isFinishing()) {
                    getLoadingView(HurricaneActivity.this).setVideoItem(videoItem);
                    // Plays the animation once, so LoadingCallback.onFinished fires after a single
                    // loop.
                    getLoadingView(HurricaneActivity.this).setLoops(1);
                    getLoadingView(HurricaneActivity.this).setCallback(new LoadingCallback());
                    getLoadingView(HurricaneActivity.this).startAnimation();
                }
            }
            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * Hides the panel and plays its exit animation; map taps call this only while the panel is
     * visible.
     */
    public final void hideDetails(){
        detailPanel.setVisibility(View.GONE);
        detailPanel.startAnimation(AnimationUtils.loadAnimation(this,R.anim.ac));
    }

    @Override
    public void onCameraChange(CameraPosition position){

    }

    @Override
    public void onCircleClick(Circle circle){
        // Circles without a tag are ignored. Tags are compared by identity, and each circle gets
        // its own GridPosition, so exactly one circle grows to 25000 metres and moves above the
        // rest. All others go back to 20000 metres.
        Object object=circle.getTag();
        if(object==null){
            return;
        }
        for (Circle circle0 : circles) {
            if (object == circle0.getTag()) {
                circle0.setRadius(25000);
                circle0.setZIndex(2);
            } else {
                circle0.setRadius(20000);
                circle0.setZIndex(1);
            }
        }

        if(object instanceof GridPosition){
            GridPosition gridPosition=(GridPosition) object;
            showStormPoint(gridPosition.getColumn(),gridPosition.getRow());
        }
    }

    /**
     * A tap on empty map only closes the detail panel, and only when it is shown.
     */
    @Override
    public void onMapClick(LatLng latLng){
        if(detailPanel.getVisibility()==View.VISIBLE){
            hideDetails();
        }

    }

    @Override
    public void onMapReady(GoogleMap googleMap){
        // In guide mode, a non-premium user whose stored guide time is not ahead of the use time
        // gets a frozen map with no tracks. initMap's later request runs this method again once
        // the condition holds.
        long lastTime=PrefsStore.getLong("STORM_GUIDE_TIME",0);
        if (ForecastConfig.isStormSubguide()) {
            if (NewWeatherApp.isPremium()||LocaleUtils.updateUseTime()<=lastTime) {
                googleMap.getUiSettings().setAllGesturesEnabled(true);
            }else{
                googleMap.getUiSettings().setAllGesturesEnabled(false);
                return;
            }

        } else {
            googleMap.getUiSettings().setAllGesturesEnabled(true);
        }
        // Zoom is kept between 3 and 7 and rotation is turned off, so the north-up arrows and
        // circles keep their meaning.
        int maxZoom=7;
        int minZoom=3;
        googleMap.setMinZoomPreference(minZoom);
        googleMap.setMaxZoomPreference(maxZoom);
        googleMap.getUiSettings().setRotateGesturesEnabled(false);
        googleMap.setOnMapClickListener(this);
        googleMap.setOnMarkerClickListener(this);
        googleMap.setOnCircleClickListener(this);
        googleMap.setOnCameraChangeListener(this);
        // Listeners are attached before this check, so taps still work on an empty map.
        if(storms==null||storms.isEmpty()){
            return;
        }
        // Each storm gets its own polyline. Each forecast with a position adds a point tagged with
        // column i and row j, for example the third point of the second storm is (1, 2).
        for (int i=0;i<storms.size();i++){
            List<StormForecast> forecasts=storms.get(i).getForecasts();
            List<LatLng> positions=new ArrayList<>();
            Polyline polyline=createTrackPolyline(googleMap);
            for (int j=0;j<forecasts.size();j++){
                StormForecast forecast=forecasts.get(j);
                StormForecast.ForecastPosition position=forecast.getPosition();
                if(position!=null){
                    //如果没有位置就跳过
                    LatLng mapPoint=new LatLng(position.getLatitude(),position.getLongitude());
                    GridPosition gridPosition=new GridPosition();
                    gridPosition.setColumn(i);
                    gridPosition.setRow(j);
                    // Only the first forecast gets the spinning storm marker, the heading arrow
                    // and the radius circle. If that forecast has no position, the track has no
                    // storm marker at all.
                    if(j==0){
                        //是首个标记,则需要绘制风暴标记
                        int angle = 0;
                        // A missing movement or direction leaves the arrow at 0 degrees instead of
                        // failing the whole track.
                        try {
                            //方向角
                            angle = forecast.getMovement().getDirection().getDegrees();
                        }catch (Exception ignored){}
                        double ranges = 0;
                        double rangem = 0;
                        List<StormForecast.LandmarkReference> landmarkReferences=forecast.getLandmarkreferences();
                        if (landmarkReferences != null && !landmarkReferences.isEmpty()) {
                            try {
                                // The metric range sets the radius circle and the imperial range
                                // sets the marker title; either stays 0 when the first landmark
                                // reference lacks it.
                                ranges = landmarkReferences.get(0).getRange().getMetric().getValue();
                            }catch (Exception ignored){}
                            try {
                                rangem = landmarkReferences.get(0).getRange().getImperial().getValue();
                            }catch (Exception ignored){}
                        }
                        Marker marker=googleMap.addMarker(createStormMarker(mapPoint,rangem));
                        marker.setTag(gridPosition);
                        markers.add(marker);
                        googleMap.addMarker(createDirectionMarker(mapPoint,angle));
                        // This step reduces to ranges divided by 1000, for example 250 gives 0.25,
                        // before mmToInches and the 200000 factor scale it to the circle radius.
                        double currentRadius = 1000d * ranges * 100d / 100000000d;
                        currentRadius = UnitConverter.mmToInches(this, (float) currentRadius) * 200000f;
                        googleMap.addCircle(createRadiusCircle(mapPoint, currentRadius));
                    }
                    StormForecast.MaxWindGust gust=forecast.getMaxwindgust();
                    // Later forecasts get clickable wind circles coloured by the metric gust, with
                    // 0 when the gust is missing.
                    if(j!=0){
                        double gustm = gust == null ? 0d : gust.getMetric().getValue();
                        Circle circle=googleMap.addCircle(createWindCircle(mapPoint, gustm));
                        circle.setTag(gridPosition);
                        circles.add(circle);
                    }
                    positions.add(mapPoint);
                }
            }
            polyline.setPoints(positions);
            //移动相机
            if (!positions.isEmpty()) {
                googleMap.moveCamera(CameraUpdateFactory.newLatLng(positions.get(0)));
            }
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker){
        // Shows the title built in createStormMarker. Returning true consumes the click, so the
        // map does not apply its own default marker handling.
        marker.showInfoWindow();
        // Only storm markers carry a GridPosition tag; the heading arrows have none, so their
        // clicks show no details.
        GridPosition gridPosition=(GridPosition) marker.getTag();
        if(gridPosition!=null){
            showStormPoint(gridPosition.getColumn(),gridPosition.getRow());
        }
        return true;
    }

    /**
     * These static accessors let the anonymous ad and loader callbacks read and write the
     * activity's fields; the setters return the value they store.
     */
    public static boolean setLoadingFinished(HurricaneActivity activity, boolean loadingReadyState) {
        activity.loadingFinished = loadingReadyState;
        return loadingReadyState;
    }

    public static SVGAImageView getLoadingView(HurricaneActivity activity) {
        return activity.loadingView;
    }

    public static CancellableAdHolder getInterstitial(HurricaneActivity activity) {
        return activity.interstitialAd;
    }

    public static CancellableAdHolder setInterstitial(HurricaneActivity activity,CancellableAdHolder interstitialAd) {
        activity.interstitialAd = interstitialAd;
        return interstitialAd;
    }

    public static boolean isLoadingFinished(HurricaneActivity storm) {
        return storm.loadingFinished;
    }

    /**
     * Opens the map through initMap, with the same finishing check and single extra map request.
     */
    public static void showGuide(HurricaneActivity activity) {
        activity.initMap();
    }
}
