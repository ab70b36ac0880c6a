package com.ralnerel.swb.link.weather;

import com.ralnerel.swb.link.control.HttpFetcher;
import com.survivingwithandroid.weather.lib.StandardHttpClient;
import com.survivingwithandroid.weather.lib.exception.ApiKeyRequiredException;
import com.survivingwithandroid.weather.lib.exception.WeatherLibException;
import com.survivingwithandroid.weather.lib.request.WeatherRequest;

import java.io.IOException;
import java.net.URL;

/**
 * The weather library's HTTP client for the calls WeatherFetcher makes (current weather, forecast,
 * city search), reading the address the provider builds through HttpFetcher: the web services'
 * host comes from the "webservicehost" preference, as for the app's other web calls.
 */
public class WebServiceWeatherClient extends StandardHttpClient {

    @Override
    public void getCurrentCondition(WeatherRequest request, WeatherEventListener listener) throws ApiKeyRequiredException {
        String data;
        try {
            data = HttpFetcher.fetch(new URL(provider.getQueryCurrentWeatherURL(request)));
        } catch (IOException e) {
            listener.onConnectionError(e);
            return;
        }
        try {
            listener.onWeatherRetrieved(provider.getCurrentCondition(data));
        } catch (WeatherLibException e) {
            listener.onWeatherError(e);
        }
    }

    @Override
    public void getForecastWeather(WeatherRequest request, ForecastWeatherEventListener listener) throws ApiKeyRequiredException {
        String data;
        try {
            data = HttpFetcher.fetch(new URL(provider.getQueryForecastWeatherURL(request)));
        } catch (IOException e) {
            listener.onConnectionError(e);
            return;
        }
        try {
            listener.onWeatherRetrieved(provider.getForecastWeather(data));
        } catch (WeatherLibException e) {
            listener.onWeatherError(e);
        }
    }

    @Override
    public void searchCity(String pattern, CityEventListener listener) throws ApiKeyRequiredException {
        String data;
        try {
            data = HttpFetcher.fetch(new URL(provider.getQueryCityURL(pattern)));
        } catch (IOException e) {
            listener.onConnectionError(e);
            return;
        }
        try {
            listener.onCityListRetrieved(provider.getCityResultList(data));
        } catch (WeatherLibException e) {
            listener.onWeatherError(e);
        }
    }
}
