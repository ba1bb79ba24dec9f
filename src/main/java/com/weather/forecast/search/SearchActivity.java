/*
 * Lets the user find a city by a typed query or pick one from a fetched location list, then saves
 * the choice and closes. initData calls fetchLocations, whose result fills locationList and the
 * locations field that LocationClickListener indexes. An IME search action sends the converted
 * query to searchCities, and showCityResults puts the returned TrendItem list into cityAdapter for
 * CityClickListener. Both click listeners build a CityWeatherInfo the same way, reject it when the
 * saved list holds 10 entries or already contains it, and otherwise save it, post a WidgetState on
 * the EventBus and finish. onFinishing asks HttpClient to cancel anything tagged with this
 * activity.
 */
package com.weather.forecast.search;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weather.forecast.BaseActivity;
import com.weather.forecast.CityListAdapter;
import com.weather.forecast.CityWeatherInfo;
import com.weather.forecast.DividerDecoration2;
import com.weather.forecast.StatisticsTracker;
import com.weather.forecast.LocaleUtils;
import com.weather.forecast.EventBus;
import com.weather.forecast.ListAction;
import com.weather.forecast.TrendItem;
import com.weather.forecast.SearchQueryApi;
import com.weather.forecast.LocationListAdapter;
import com.weather.forecast.HttpClient;
import com.weather.forecast.WeatherLocation;
import com.weather.forecast.WeatherRequests;
import com.weather.forecast.WidgetState;
import com.weather.forecast.campweather.R;

import java.util.List;

public class SearchActivity extends BaseActivity {

  private ImageView clearButton;
  private ImageView backButton;
  private EditText searchInput;
  private RecyclerView cityList;
  private RecyclerView locationList;
  private ProgressBar progressBar;
  private View emptyView;

  /**
   * Adapter for the search results; CityClickListener reads clicked items from it, and it is
   * replaced on every successful search and dropped in releaseResources.
   */
  private LocationListAdapter cityAdapter;
  private CityListAdapter locationAdapter;
  /**
   * Set from the fetchLocations result, the same list that backs locationAdapter, so a click
   * position indexes it directly.
   */
  private List<WeatherLocation> locations;
  /**
   * Makes the "Add City" event be logged at most once for this activity instance.
   */
  private boolean cityAdded;

  @Override
  public int getLayoutResId() {
    return R.layout.aj;
  }

  @Override
  public void initViews() {
    searchInput = findViewById(R.id.tr);
    backButton = findViewById(R.id.cu);
    clearButton = findViewById(R.id.el);
    cityList = findViewById(R.id.tx);
    progressBar = findViewById(com.mopub.mobileads.R.id.progress_bar);
    locationList = findViewById(R.id.kf);
    emptyView = findViewById(R.id.md);
  }

  @Override
  public void initListeners() {
    backButton.setOnClickListener(this::onBackClicked);
    clearButton.setOnClickListener(this::onClearClicked);
    searchInput.setOnFocusChangeListener(this::onSearchFocusChanged);
    searchInput.addTextChangedListener(new SearchTextWatcher());
    searchInput.setOnEditorActionListener(this::onEditorAction);
    // Requested after the focus listener is registered, so onSearchFocusChanged can run for this
    // initial focus and toggle the keyboard.
    searchInput.requestFocus();
  }

  @Override
  public void initData() {
    loadLocations();
  }

  private void onBackClicked(View view) {
    finish();
  }

  private void onSearchFocusChanged(View view, boolean focused) {
    if (focused) {
      // Only gaining focus toggles the keyboard; losing focus does nothing.
      LocaleUtils.toggleKeyboardFromContext(this);
    }
  }

  private void onClearClicked(View view) {
    // Setting empty text also fires SearchTextWatcher.onTextChanged, which runs the same hide,
    // clear and show steps as the lines below.
    searchInput.setText("");
    clearButton.setVisibility(View.INVISIBLE);
    cityList.setAdapter(null);
    emptyView.setVisibility(View.VISIBLE);
    searchInput.requestFocus();
  }

  /**
   * Only the IME search action starts a request; every path returns false, so the editor still
   * applies its own handling of the action.
   */
  private boolean onEditorAction(TextView textView, int action, KeyEvent keyEvent) {
    if (action == EditorInfo.IME_ACTION_SEARCH) {
      // An empty query shows a toast and sends no request.
      if (TextUtils.isEmpty(searchInput.getText())) {
        LocaleUtils.showToastRes(R.string.ko);
        return false;
      }
      if (progressBar != null) {
        progressBar.setVisibility(View.VISIBLE);
      }
      // The typed text is passed through SearchQueryApi.convert before the request; each callback
      // checks isFinishing so a closing screen is not updated.
      WeatherRequests.searchCities(SearchQueryApi.convert(searchInput.getText().toString()),
          new WeatherRequests.ResultCallback<List<TrendItem>>() {
            @Override
            public void onError(Exception e) {
              if (!isFinishing()) {
                LocaleUtils.showToastRes(R.string.j9);
                LocaleUtils.toggleKeyboard(SearchActivity.this);
                if (progressBar != null) {
                  progressBar.setVisibility(View.GONE);
                }
              }
            }

            @Override
            public void onResult(List<TrendItem> result) {
              if (!isFinishing()) {
                showCityResults(result);
              }
            }
          }, this);
    }
    return false;
  }

  /**
   * A null or empty result is handled like a failed request: the same toast, the keyboard toggled,
   * the spinner hidden, the old results dropped and the empty view shown. Otherwise a new adapter
   * replaces any earlier results.
   */
  public final void showCityResults(List<TrendItem> result) {
    if (result == null || result.isEmpty()) {
      LocaleUtils.showToastRes(R.string.j9);
      LocaleUtils.toggleKeyboard(SearchActivity.this);
      progressBar.setVisibility(View.GONE);
      cityList.setAdapter(null);
      emptyView.setVisibility(View.VISIBLE);
      return;
    }
    cityAdapter = new LocationListAdapter(result);
    cityAdapter.setListener(new CityClickListener());
    cityList.setAdapter(cityAdapter);
    LocaleUtils.toggleKeyboard(this);
    emptyView.setVisibility(View.GONE);
    if (progressBar != null) {
      progressBar.setVisibility(View.GONE);
    }
  }

  public final void loadLocations() {
    // Errors are ignored, which leaves the location list without an adapter and the locations
    // field null.
    WeatherRequests.fetchLocations(new WeatherRequests.ResultCallback<List<WeatherLocation>>() {
      @Override
      public void onError(Exception e) {
      }

      @Override
      public void onResult(List<WeatherLocation> result) {
        locations = result;
        locationAdapter = new CityListAdapter(result);
        locationAdapter.setListener(new LocationClickListener());
        // The divider decoration is added on every result callback; initData makes this call once
        // per activity.
        locationList.addItemDecoration(new DividerDecoration2(SearchActivity.this, 15));
        locationList.setAdapter(locationAdapter);
      }
    });
  }

  @Override
  public void releaseResources() {
    super.releaseResources();
    // Detaches the click listener and drops the adapter so the search results no longer hold this
    // activity.
    if (cityAdapter != null) {
      cityAdapter.setListener(null);
      cityAdapter = null;
    }
  }

  @Override
  public void onFinishing() {
    super.onFinishing();
    // Stops HttpClient calls tagged with this activity, such as the search request, so their
    // callbacks do not arrive after the screen closes.
    HttpClient.getInstance().cancelByTag(this);
  }

  private class SearchTextWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
      // Clearing the text hides the clear button, drops the results and shows the empty view;
      // typing only shows the clear button, and a search runs only through the IME action.
      if (TextUtils.isEmpty(charSequence)) {
        clearButton.setVisibility(View.INVISIBLE);
        cityList.setAdapter(null);
        emptyView.setVisibility(View.VISIBLE);
        return;
      }
      clearButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
  }

  /**
   * Handles taps in locationList; the position indexes the locations field set by loadLocations.
   */
  private class LocationClickListener implements CityListAdapter.OnCityClickListener {

    @Override
    public void onItemClick(int position) {
      LocaleUtils.toggleKeyboard(SearchActivity.this);
      // Snapshot of the saved places taken before this add, used later to tell whether this is the
      // first saved city.
      List<CityWeatherInfo> cityOld = LocaleUtils.getPlaces();
      WeatherLocation weatherLocation = locations.get(position);
      CityWeatherInfo cityWeatherInfo = new CityWeatherInfo();
      cityWeatherInfo.setLocationKey(weatherLocation.getKey());
      cityWeatherInfo.setCityName(weatherLocation.getLocalizedname());

      // Each nested lookup is wrapped on its own, so any exception, such as a missing country,
      // stores "NaN" in that field only.
      try {
        cityWeatherInfo.setAlias(weatherLocation.getCountry().getLocalizedname());
      } catch (Exception e) {
        cityWeatherInfo.setAlias("NaN");
      }

      try {
        cityWeatherInfo.setSummary(weatherLocation.getAdministrativearea().getLocalizedname());
      } catch (Exception e) {
        cityWeatherInfo.setSummary("NaN");
      }

      try {
        cityWeatherInfo.setCountryId(weatherLocation.getCountry().getId());
      } catch (Exception e) {
        cityWeatherInfo.setCountryId("NaN");
      }

      List<CityWeatherInfo> cityWeatherInfo1 = LocaleUtils.getPlaces();
      if (cityWeatherInfo1 != null) {
        // A saved list of exactly 10 entries blocks the add: for example, with 10 saved cities a
        // toast is shown, nothing is stored and the screen stays open.
        if (cityWeatherInfo1.size() == 10) {
          LocaleUtils.showToastRes(R.string.af);
          return;
        }
        // A place already in the list, as decided by containsPlace, is rejected with a different
        // toast.
        if (LocaleUtils.containsPlace(cityWeatherInfo, cityWeatherInfo1)) {
          LocaleUtils.showToastRes(R.string.ba);
          return;
        }
      }

      LocaleUtils.addPlace(cityWeatherInfo);
      LocaleUtils.showToastRes(R.string.ag);
      // The flag is set only when no places were saved before this add; for example, with an empty
      // or null saved list the first city posts it as true.
      WidgetState cityState = new WidgetState(cityWeatherInfo, ListAction.ADD.ordinal());
      if (cityOld == null || cityOld.isEmpty()) {
        cityState.setPrecipitation(true);
      }
      EventBus.getInstance().post(cityState);
      if (!cityAdded) {
        StatisticsTracker.getInstance(SearchActivity.this).logEvent("Add City");
        cityAdded = true;
      }
      // The screen closes only after a successful add; a rejected pick keeps it open so another
      // city can be chosen.
      finish();
    }
  }

  /**
   * Runs the same steps as LocationClickListener, but takes the item from cityAdapter and does not
   * toggle the keyboard first.
   */
  private class CityClickListener implements LocationListAdapter.OnItemClickListener {
    @Override
    public void onClick(int position) {
      List<CityWeatherInfo> cityOld = LocaleUtils.getPlaces();
      // The position indexes the current adapter's items, which always belong to the latest
      // successful search.
      TrendItem clickedItem = cityAdapter.getItems().get(position);
      CityWeatherInfo cityWeatherInfo = new CityWeatherInfo();
      cityWeatherInfo.setLocationKey(clickedItem.getKey());
      cityWeatherInfo.setCityName(clickedItem.getLocalizedname());

      try {
        cityWeatherInfo.setAlias(clickedItem.getCountry().getLocalizedname());
      } catch (Exception e) {
        cityWeatherInfo.setAlias("NaN");
      }

      try {
        cityWeatherInfo.setSummary(clickedItem.getAdministrativearea().getLocalizedname());
      } catch (Exception e) {
        cityWeatherInfo.setSummary("NaN");
      }

      try {
        cityWeatherInfo.setCountryId(clickedItem.getCountry().getId());
      } catch (Exception e) {
        cityWeatherInfo.setCountryId("NaN");
      }

      List<CityWeatherInfo> cityWeatherInfo1 = LocaleUtils.getPlaces();
      if (cityWeatherInfo1 != null) {
        if (cityWeatherInfo1.size() == 10) {
          LocaleUtils.showToastRes(R.string.af);
          return;
        }
        if (LocaleUtils.containsPlace(cityWeatherInfo, cityWeatherInfo1)) {
          LocaleUtils.showToastRes(R.string.ba);
          return;
        }
      }

      LocaleUtils.addPlace(cityWeatherInfo);
      LocaleUtils.showToastRes(R.string.ag);
      WidgetState cityState = new WidgetState(cityWeatherInfo, ListAction.ADD.ordinal());
      if (cityOld == null || cityOld.isEmpty()) {
        cityState.setPrecipitation(true);
      }
      EventBus.getInstance().post(cityState);
      if (!cityAdded) {
        StatisticsTracker.getInstance(SearchActivity.this).logEvent("Add City");
        cityAdded = true;
      }
      finish();
    }
  }
}
