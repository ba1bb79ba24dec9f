/*
 * Shows the saved places as a reorderable list, with buttons to go back, open search, toggle edit
 * mode and locate the device. Places come from LocaleUtils into a local list that backs
 * PlaceListAdapter, and an ItemTouchHelper driven by PlaceTouchCallback handles drags that the
 * adapter starts. Row clicks and location results leave the screen by posting events on EventBus
 * (WidgetState, BoundCard, Placeholder) and finishing. The activity itself subscribes to
 * WidgetState while registered, from onCreate until releaseResources. A location lookup starts
 * only after the permission asked for by the locate button is granted.
 */
package com.weather.forecast.location;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.weather.forecast.AdHelper;
import com.weather.forecast.StatisticsTracker;
import com.weather.forecast.LocaleUtils;
import com.weather.forecast.BaseActivity;
import com.weather.forecast.BoundCard;
import com.weather.forecast.CityWeatherInfo;
import com.weather.forecast.DividerDecoration;
import com.weather.forecast.IntentUtils;
import com.weather.forecast.ListAction;
import com.weather.forecast.PlaceListAdapter;
import com.weather.forecast.PlaceTouchCallback;
import com.weather.forecast.Placeholder;
import com.weather.forecast.ViewAdHolder;
import com.weather.forecast.WeatherLocation;
import com.weather.forecast.WeatherRequests;
import com.weather.forecast.WidgetState;
import com.weather.forecast.campweather.R;
import com.weather.forecast.EventBus;
import com.weather.forecast.Subscribe;
import com.weather.forecast.search.SearchLoadingActivity;

import java.util.ArrayList;
import java.util.List;

public class LocationActivity extends BaseActivity {

  public RelativeLayout adContainer;
  public ImageView modeButton;
  public ImageView searchButton;
  public ImageView backButton;
  public TextView titleText;
  public ImageButton locateButton;
  public RecyclerView recyclerView;
  public View emptyView;
  /**
   * Backing list handed to PlaceListAdapter in initData; it is filled from the saved places, so it
   * starts empty rather than null when nothing is saved.
   */
  public List<CityWeatherInfo> locations;
  public PlaceListAdapter adapter;
  /**
   * Mirrors the adapter's edit mode; toggleSelection flips both together and onBackPressed resets
   * both.
   */
  public boolean selectionMode;

  public ViewAdHolder adLoader;
  /**
   * Place built from the latest location lookup result; it is the object that gets saved and
   * posted in LocationLookupCallback.onResult.
   */
  public CityWeatherInfo pendingLocation;

  @Override
  public int getLayoutResId() {
    return R.layout.ae;
  }

  @Override
  public void initViews() {
    titleText = findViewById(R.id.yj);
    backButton = findViewById(R.id.cu);
    searchButton = findViewById(R.id.tu);
    modeButton = findViewById(R.id.h_);
    recyclerView = findViewById(R.id.nk);
    locateButton = findViewById(R.id.ni);
    emptyView = findViewById(R.id.r1);

    adContainer = findViewById(R.id.da);
  }

  @Override
  public void initListeners() {
    backButton.setOnClickListener(v -> onBackClick(v));
    searchButton.setOnClickListener(v -> onSearchClick(v));
    modeButton.setOnClickListener(v -> toggleSelection(v));
    locateButton.setOnClickListener(v -> onLocateClick(v));

    // adapter is dereferenced here and below, so initData must already have created it when this
    // runs.
    PlaceTouchCallback callback = new PlaceTouchCallback(adapter);
    ItemTouchHelper helper = new ItemTouchHelper(callback);
    helper.attachToRecyclerView(recyclerView);

    // Lets the adapter start a drag for a given row through the same helper that the touch
    // callback drives.
    adapter.setDragListener(helper::startDrag);
    adapter.setItemClickListener(position -> onItemClick(position));
  }

  @Override
  public void initData() {
    locations = new ArrayList<>();

    titleText.setText(R.string.m2);

    // Saved places may be null, which simply leaves the list empty.
    List<CityWeatherInfo> saved = LocaleUtils.getPlaces();
    if (saved != null) {
      locations.addAll(saved);
    }

    adapter = new PlaceListAdapter(locations);

    recyclerView.addItemDecoration(new DividerDecoration(this, 15));
    LocaleUtils.disableChangeAnimation(recyclerView);
    recyclerView.setAdapter(adapter);

    // The empty view shows only when no place was loaded; locations itself is never null at this
    // point.
    if (locations == null || locations.isEmpty()) {
      emptyView.setVisibility(View.VISIBLE);
    } else {
      emptyView.setVisibility(View.GONE);
    }

    initAdLoader();
  }

  public final void initAdLoader() {
    adLoader = AdHelper.loadBanner(this, adContainer);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }

    StatisticsTracker.getInstance(this).logEvent("Open Location");

    // Edit mode is offered only when saved places exist; with none, the button is disabled and
    // drawn at half opacity. modeButton must already be bound when super.onCreate returns.
    if (LocaleUtils.getPlaces() == null || LocaleUtils.getPlaces().size() == 0) {
      modeButton.setEnabled(false);
      modeButton.setAlpha(0.5f);
    } else {
      modeButton.setEnabled(true);
      modeButton.setAlpha(1f);
    }
  }

  @Override
  public void onPermissionGranted() {
    super.onPermissionGranted();

    // Shows a toast, then starts an asynchronous lookup whose result arrives in
    // LocationLookupCallback.
    LocaleUtils.showToastRes(R.string.g_);
    WeatherRequests.requestCurrentLocation(this, new LocationLookupCallback());
  }

  @Override
  public void releaseResources() {
    super.releaseResources();

    // Unregisters only if registered, matching the guarded register in onCreate, so a repeated
    // release does not unregister twice.
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }

    // Clearing the listeners drops the adapter's references to this activity's lambdas before the
    // adapter itself is released.
    if (adapter != null) {
      adapter.setItemClickListener(null);
      adapter.setDragListener(null);
      adapter = null;
    }

    if (adLoader != null) {
      adLoader.clear();
      adLoader = null;
    }
  }

  // Handle back click
  private void onBackClick(View v) {
    finish();
  }

  // Handle search button click
  private void onSearchClick(View v) {
    IntentUtils.launchActivityFromActivity(
        LocationActivity.this, SearchLoadingActivity.class);
  }

  // Handle edit toggle
  private void toggleSelection(View v) {
    // With no items nothing changes, so selectionMode and the adapter's mode stay as they were.
    if (!adapter.getItems().isEmpty()) {
      adapter.setEditMode(!selectionMode);
      selectionMode = !selectionMode;
      // Every row is rebound so that each one picks up the new edit mode.
      adapter.notifyItemRangeChanged(0, adapter.getItemCount());
    }
  }

  // Handle auto-locate
  private void onLocateClick(View v) {
    // The lookup starts from onPermissionGranted, not here; the event is logged whether or not
    // permission is granted.
    requestLocationPermission();

    StatisticsTracker.getInstance(this).logEvent("Auto Locate Po");
  }

  // Callback for location lookup result
  public class LocationLookupCallback implements WeatherRequests.ResultCallback<WeatherLocation> {

    @Override
    public void onResult(WeatherLocation location) {
      // Marks the looked-up place as the main one and copies its name, area, country and
      // coordinates into it.
      pendingLocation = new CityWeatherInfo();
      String cityName = LocaleUtils.getDisplayName(location);
      pendingLocation.setCityName(cityName);
      pendingLocation.setMain(true);
      pendingLocation.setSummary(location.getAdministrativearea().getLocalizedname());
      pendingLocation.setAlias(location.getCountry().getLocalizedname());
      pendingLocation.setCountryId(location.getCountry().getId());
      pendingLocation.setLocationKey(location.getKey());
      pendingLocation.setLongitude(location.getGeoposition().getLongitude());
      pendingLocation.setLatitude(location.getGeoposition().getLatitude());

      List<CityWeatherInfo> list = LocaleUtils.getPlaces();
      // Checked against the saved list before adding, so a place that is already saved is not
      // stored twice.
      boolean contains = LocaleUtils.containsPlace(pendingLocation, list);
      if (!contains) {
        LocaleUtils.addPlace(pendingLocation);
      }

      BoundCard boundCard = new BoundCard(location, pendingLocation);
      // The card is expanded only for a newly added place; a known place is posted collapsed and
      // no Placeholder follows it.
      boundCard.setExpanded(!contains);
      EventBus.getDefault().post(boundCard);

      if (!contains) {
        EventBus.getDefault().post(new Placeholder());
      }

      // Finishes on every successful lookup; on error the screen stays open and only a toast is
      // shown.
      finish();
    }

    @Override
    public void onError(Exception exception) {
      LocaleUtils.showToastRes(R.string.h1);
    }
  }

  // Handle item click
  private void onItemClick(int position) {
    // Guards against a position past the end of the list, for example after the list shrank.
    if (position >= adapter.getItemCount()) {
      return;
    }

    CityWeatherInfo location = adapter.getItems().get(position);
    // The action travels as the ordinal of ListAction.CLICK, and the row position travels in the
    // icon code field.
    WidgetState event = new WidgetState(location, ListAction.CLICK.ordinal());
    event.setIconCode(position);
    EventBus.getDefault().post(event);
  }

  /**
   * Receives WidgetState posts from EventBus, including the CLICK event that onItemClick posts, so
   * a row click closes this screen when that event is delivered here; ADD events close it as well.
   */
  @Subscribe
  public void onSearchEvent(WidgetState event) {
    if (ListAction.CLICK.ordinal() == event.getIndex()
        || ListAction.ADD.ordinal() == event.getIndex()) {
      finish();
    }
  }

  @Override
  public void onBackPressed() {
    // Back first leaves edit mode and rebinds all rows; only a press outside edit mode closes the
    // screen.
    if (adapter.isEditMode()) {
      selectionMode = false;
      adapter.setEditMode(false);
      adapter.notifyItemRangeChanged(0, adapter.getItemCount());
    } else {
      super.onBackPressed();
    }
  }
}
