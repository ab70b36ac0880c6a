/*
 * Converts a forecast response into one comma-separated string covering seven days, and stores it
 * only when every one of the first seven days is present. Days are labeled A to G by list position
 * 0 to 6. Each day adds high, low, description, icon, wind speed and direction, humidity, pressure
 * and cloud keys such as WFAH or WFGCL. A complete string is stored under "localforecast" plus the
 * location, saved with saveForecast, marked updated and timestamped. Then the "gettingWeatherInfo"
 * flag for the location is cleared for any non-empty result.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.Context;

import java.util.List;

final class ForecastWeatherCallback implements com.survivingwithandroid.weather.lib.WeatherClient.ForecastWeatherEventListener {

    final String location;
    final Context context;

    ForecastWeatherCallback(String location, Context context) {
        this.location = location;
        this.context = context;
    }

    @Override
    public void onWeatherRetrieved(com.survivingwithandroid.weather.lib.model.WeatherForecast forecastWeather) {
        String forecast = "";
        List<com.survivingwithandroid.weather.lib.model.DayForecast> forecastList = forecastWeather.getForecast();
        // An empty forecast list skips everything, including clearing the "gettingWeatherInfo"
        // flag, so that flag stays as it was.
        if (forecastList.size() != 0) {
            // Only stored when all seven days are present
            boolean gotAllForecastData = true;
            // The list is copied before padding, so the library's list is not modified. Padding
            // with null lets get(0) to get(6) run without IndexOutOfBoundsException when fewer
            // days arrive, and turns each missing day into the else branch.
            forecastList = new java.util.ArrayList<>(forecastList);
            while (forecastList.size() < 7) forecastList.add(null);

            // Day A opens the string without a leading comma, while every later day block starts
            // with ",". Example: a day with max 25.0 and min 14.0 begins
            // "WFAH:25.0,WFAL:14.0,...".
            com.survivingwithandroid.weather.lib.model.DayForecast forecastforDayA = forecastList.get(0);
            if (forecastforDayA != null){
                forecast = forecast + "WFAH:"+forecastforDayA.forecastTemp.max +",WFAL:"+forecastforDayA.forecastTemp.min
                        +",WFACT:"+forecastforDayA.weather.currentCondition.getDescr()+",WFACI:"+forecastforDayA.weather.currentCondition.getIcon();

                forecast = forecast + ",WFAWS:"+forecastforDayA.weather.wind.getSpeed()+",WFAWD:"+
                        forecastforDayA.weather.wind.getDeg()+",WFAHP:"+forecastforDayA.weather.currentCondition.getHumidity()+",WFAP:"+forecastforDayA.weather.currentCondition.getPressure();

                forecast = forecast +",WFACL:"+forecastforDayA.weather.clouds.getPerc();
            }else{
                gotAllForecastData = false;
            }
            com.survivingwithandroid.weather.lib.model.DayForecast forecastforDayB = forecastList.get(1);
            // Both operands of & are plain booleans, so evaluation has no side effect. Once any
            // earlier day is missing, the flag stays false and this day and all later days are
            // skipped. Example: a five-day response pads indices 5 and 6 with null, so day F sets
            // the flag false, day G is skipped and nothing is stored.
            if (forecastforDayB != null & gotAllForecastData){
                forecast = forecast + ",WFBH:"+forecastforDayB.forecastTemp.max +",WFBL:"+forecastforDayB.forecastTemp.min
                        +",WFBCT:"+forecastforDayB.weather.currentCondition.getDescr()+",WFBCI:"+forecastforDayB.weather.currentCondition.getIcon();

                forecast = forecast + ",WFBWS:"+forecastforDayB.weather.wind.getSpeed()+",WFBWD:"+
                        forecastforDayB.weather.wind.getDeg()+",WFBHP:"+forecastforDayB.weather.currentCondition.getHumidity()+",WFBP:"+forecastforDayB.weather.currentCondition.getPressure();

                forecast = forecast +",WFBCL:"+forecastforDayB.weather.clouds.getPerc();
            }else{
                gotAllForecastData = false;
            }
            com.survivingwithandroid.weather.lib.model.DayForecast forecastforDayC = forecastList.get(2);
            // Each block reads forecastTemp, weather.currentCondition, weather.wind and
            // weather.clouds of the same day. The blocks for B to G differ only in the letter and
            // the index.
            if (forecastforDayC != null & gotAllForecastData){
                forecast = forecast + ",WFCH:"+forecastforDayC.forecastTemp.max +",WFCL:"+forecastforDayC.forecastTemp.min
                        +",WFCCT:"+forecastforDayC.weather.currentCondition.getDescr()+",WFCCI:"+forecastforDayC.weather.currentCondition.getIcon();

                forecast = forecast + ",WFCWS:"+forecastforDayC.weather.wind.getSpeed()+",WFCWD:"+
                        forecastforDayC.weather.wind.getDeg()+",WFCHP:"+forecastforDayC.weather.currentCondition.getHumidity()+",WFCP:"+forecastforDayC.weather.currentCondition.getPressure();

                forecast = forecast +",WFCCL:"+forecastforDayC.weather.clouds.getPerc();
            }else{
                gotAllForecastData = false;
            }
            com.survivingwithandroid.weather.lib.model.DayForecast forecastforDayD = forecastList.get(3);
            if (forecastforDayD != null & gotAllForecastData){
                forecast = forecast + ",WFDH:"+forecastforDayD.forecastTemp.max +",WFDL:"+forecastforDayD.forecastTemp.min
                        +",WFDCT:"+forecastforDayD.weather.currentCondition.getDescr()+",WFDCI:"+forecastforDayD.weather.currentCondition.getIcon();

                forecast = forecast + ",WFDWS:"+forecastforDayD.weather.wind.getSpeed()+",WFDWD:"+
                        forecastforDayD.weather.wind.getDeg()+",WFDHP:"+forecastforDayD.weather.currentCondition.getHumidity()+",WFDP:"+forecastforDayD.weather.currentCondition.getPressure();

                forecast = forecast +",WFDCL:"+forecastforDayD.weather.clouds.getPerc();
            }else{
                gotAllForecastData = false;
            }
            com.survivingwithandroid.weather.lib.model.DayForecast forecastforDayE = forecastList.get(4);
            if (forecastforDayE != null & gotAllForecastData){
                forecast = forecast + ",WFEH:"+forecastforDayE.forecastTemp.max +",WFEL:"+forecastforDayE.forecastTemp.min
                        +",WFECT:"+forecastforDayE.weather.currentCondition.getDescr()+",WFECI:"+forecastforDayE.weather.currentCondition.getIcon();

                forecast = forecast + ",WFEWS:"+forecastforDayE.weather.wind.getSpeed()+",WFEWD:"+
                        forecastforDayE.weather.wind.getDeg()+",WFEHP:"+forecastforDayE.weather.currentCondition.getHumidity()+",WFEP:"+forecastforDayE.weather.currentCondition.getPressure();

                forecast = forecast +",WFECL:"+forecastforDayE.weather.clouds.getPerc();
            }else{
                gotAllForecastData = false;
            }
            com.survivingwithandroid.weather.lib.model.DayForecast forecastforDayF = forecastList.get(5);
            if (forecastforDayF != null & gotAllForecastData){
                forecast = forecast + ",WFFH:"+forecastforDayF.forecastTemp.max +",WFFL:"+forecastforDayF.forecastTemp.min
                        +",WFFCT:"+forecastforDayF.weather.currentCondition.getDescr()+",WFFCI:"+forecastforDayF.weather.currentCondition.getIcon();

                forecast = forecast + ",WFFWS:"+forecastforDayF.weather.wind.getSpeed()+",WFFWD:"+
                        forecastforDayF.weather.wind.getDeg()+",WFFHP:"+forecastforDayF.weather.currentCondition.getHumidity()+",WFFP:"+forecastforDayF.weather.currentCondition.getPressure();

                forecast = forecast +",WFFCL:"+forecastforDayF.weather.clouds.getPerc();
            }else{
                gotAllForecastData = false;
            }
            com.survivingwithandroid.weather.lib.model.DayForecast forecastforDayG = forecastList.get(6);
            if (forecastforDayG != null & gotAllForecastData){
                forecast = forecast + ",WFGH:"+forecastforDayG.forecastTemp.max +",WFGL:"+forecastforDayG.forecastTemp.min
                        +",WFGCT:"+forecastforDayG.weather.currentCondition.getDescr()+",WFGCI:"+forecastforDayG.weather.currentCondition.getIcon();

                forecast = forecast + ",WFGWS:"+forecastforDayG.weather.wind.getSpeed()+",WFGWD:"+
                        forecastforDayG.weather.wind.getDeg()+",WFGHP:"+forecastforDayG.weather.currentCondition.getHumidity()+",WFGP:"+forecastforDayG.weather.currentCondition.getPressure();

                forecast = forecast +",WFGCL:"+forecastforDayG.weather.clouds.getPerc();
            }else{
                gotAllForecastData = false;
            }
            // A partial string is built but discarded, so the stored forecast and update timestamp
            // change only when all seven days were read.
            if (gotAllForecastData){
                AppUtils.putString(MyApp.appContext,"localforecast" + location,forecast);
                AppUtils.saveForecast(MyApp.appContext, location, forecast);
                AppUtils.markUpdated(MyApp.appContext, location);
                AppUtils.putString(MyApp.appContext, "lastweatherupdate" + location, AppUtils.currentTimestamp());
            }
            // The flag is cleared even for incomplete data, so the fetch counts as finished
            // whether or not anything was stored.
            AppUtils.putBoolean(context,"gettingWeatherInfo" + location,false);
        }
    }

    /**
     * Both error callbacks do nothing, so after a library or connection error the
     * "gettingWeatherInfo" flag for the location is not cleared here, and earlier stored forecast
     * data remains.
     */
    @Override
    public void onWeatherError(com.survivingwithandroid.weather.lib.exception.WeatherLibException exception) {
    }

    @Override
    public void onConnectionError(Throwable throwable) {
    }
}
