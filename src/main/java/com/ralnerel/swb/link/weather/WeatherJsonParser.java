package com.ralnerel.swb.link.weather;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the current-weather JSON reply that WeatherHttpClient fetches: "name" for the city,
 * the first "weather" entry for the condition, and the "main", "wind" and "clouds" objects.
 * Missing optional values stay 0 or ""; a reply that is not a JSON object throws JSONException.
 */
public class WeatherJsonParser {

    public static WeatherData parse(String data) throws JSONException {
        WeatherData weather = new WeatherData();
        JSONObject reply = new JSONObject(data);

        weather.location = new WeatherData.Location();
        weather.location.city = reply.optString("name", "");

        if (reply.has("weather") && reply.getJSONArray("weather").length() > 0) {
            JSONObject condition = reply.getJSONArray("weather").getJSONObject(0);
            weather.currentCondition.weatherId = condition.optInt("id", 0);
            weather.currentCondition.condition = condition.optString("main", "");
            weather.currentCondition.description = condition.optString("description", "");
        }

        JSONObject main = reply.optJSONObject("main");
        if (main != null) {
            weather.currentCondition.humidity = (float) main.optDouble("humidity", 0);
            weather.currentCondition.pressure = (float) main.optDouble("pressure", 0);
            weather.temperature.temp = (float) main.optDouble("temp", 0);
            weather.temperature.minTemp = (float) main.optDouble("temp_min", 0);
            weather.temperature.maxTemp = (float) main.optDouble("temp_max", 0);
        }

        JSONObject wind = reply.optJSONObject("wind");
        if (wind != null) {
            weather.wind.speed = (float) wind.optDouble("speed", 0);
            weather.wind.direction = (float) wind.optDouble("deg", 0);
        }

        JSONObject clouds = reply.optJSONObject("clouds");
        if (clouds != null) {
            weather.clouds.percentage = clouds.optInt("all", 0);
        }

        return weather;
    }
}
