package com.ralnerel.swb.smartwearapp;

import android.content.Context;

import java.util.List;

/**
 * Builds one string from seven day entries tagged WFA.. through WFG..; the letter after WF is the
 * list index, A=0 to G=6.
 */
final class ForecastWeatherCallback implements com.survivingwithandroid.weather.lib.g {

    final String location;
    final Context context;

    ForecastWeatherCallback(String location, Context context) {
        this.location = location;
        this.context = context;
    }

    @Override
    public void a(com.survivingwithandroid.weather.lib.c.r forecastWeather) {
        String forecast = "";
        List<com.survivingwithandroid.weather.lib.c.f> forecastList = forecastWeather.a();
        // An empty list changes nothing, not even the gettingWeatherInfo flag.
        if (forecastList.size() != 0) {
            // Only stored when all seven days are present
            boolean gotAllForecastData = true;

            com.survivingwithandroid.weather.lib.c.f forecastforDayA = forecastList.get(0);
            if (forecastforDayA != null){
                forecast = forecast + "WFAH:"+forecastforDayA.a.c +",WFAL:"+forecastforDayA.a.b
                        +",WFACT:"+forecastforDayA.b.b.c()+",WFACI:"+forecastforDayA.b.b.d();

                forecast = forecast + ",WFAWS:"+forecastforDayA.b.d.a()+",WFAWD:"+
                        forecastforDayA.b.d.b()+",WFAHP:"+forecastforDayA.b.b.f()+",WFAP:"+forecastforDayA.b.b.e();

                forecast = forecast +",WFACL:"+forecastforDayA.b.g.a();
            }else{
                gotAllForecastData = false;
            }
            // A day is appended only while every earlier day was present. Once one is null the
            // flag stays false, and later days are skipped.
            com.survivingwithandroid.weather.lib.c.f forecastforDayB = forecastList.get(1);
            if (forecastforDayB != null & gotAllForecastData){
                forecast = forecast + ",WFBH:"+forecastforDayB.a.c +",WFBL:"+forecastforDayB.a.b
                        +",WFBCT:"+forecastforDayB.b.b.c()+",WFBCI:"+forecastforDayB.b.b.d();

                forecast = forecast + ",WFBWS:"+forecastforDayB.b.d.a()+",WFBWD:"+
                        forecastforDayB.b.d.b()+",WFBHP:"+forecastforDayB.b.b.f()+",WFBP:"+forecastforDayB.b.b.e();

                forecast = forecast +",WFBCL:"+forecastforDayB.b.g.a();
            }else{
                gotAllForecastData = false;
            }
            com.survivingwithandroid.weather.lib.c.f forecastforDayC = forecastList.get(2);
            if (forecastforDayC != null & gotAllForecastData){
                forecast = forecast + ",WFCH:"+forecastforDayC.a.c +",WFCL:"+forecastforDayC.a.b
                        +",WFCCT:"+forecastforDayC.b.b.c()+",WFCCI:"+forecastforDayC.b.b.d();

                forecast = forecast + ",WFCWS:"+forecastforDayC.b.d.a()+",WFCWD:"+
                        forecastforDayC.b.d.b()+",WFCHP:"+forecastforDayC.b.b.f()+",WFCP:"+forecastforDayC.b.b.e();

                forecast = forecast +",WFCCL:"+forecastforDayC.b.g.a();
            }else{
                gotAllForecastData = false;
            }
            com.survivingwithandroid.weather.lib.c.f forecastforDayD = forecastList.get(3);
            if (forecastforDayD != null & gotAllForecastData){
                forecast = forecast + ",WFDH:"+forecastforDayD.a.c +",WFDL:"+forecastforDayD.a.b
                        +",WFDCT:"+forecastforDayD.b.b.c()+",WFDCI:"+forecastforDayD.b.b.d();

                forecast = forecast + ",WFDWS:"+forecastforDayD.b.d.a()+",WFDWD:"+
                        forecastforDayD.b.d.b()+",WFDHP:"+forecastforDayD.b.b.f()+",WFDP:"+forecastforDayD.b.b.e();

                forecast = forecast +",WFDCL:"+forecastforDayD.b.g.a();
            }else{
                gotAllForecastData = false;
            }
            com.survivingwithandroid.weather.lib.c.f forecastforDayE = forecastList.get(4);
            if (forecastforDayE != null & gotAllForecastData){
                forecast = forecast + ",WFEH:"+forecastforDayE.a.c +",WFEL:"+forecastforDayE.a.b
                        +",WFECT:"+forecastforDayE.b.b.c()+",WFECI:"+forecastforDayE.b.b.d();

                forecast = forecast + ",WFEWS:"+forecastforDayE.b.d.a()+",WFEWD:"+
                        forecastforDayE.b.d.b()+",WFEHP:"+forecastforDayE.b.b.f()+",WFEP:"+forecastforDayE.b.b.e();

                forecast = forecast +",WFECL:"+forecastforDayE.b.g.a();
            }else{
                gotAllForecastData = false;
            }
            com.survivingwithandroid.weather.lib.c.f forecastforDayF = forecastList.get(5);
            if (forecastforDayF != null & gotAllForecastData){
                forecast = forecast + ",WFFH:"+forecastforDayF.a.c +",WFFL:"+forecastforDayF.a.b
                        +",WFFCT:"+forecastforDayF.b.b.c()+",WFFCI:"+forecastforDayF.b.b.d();

                forecast = forecast + ",WFFWS:"+forecastforDayF.b.d.a()+",WFFWD:"+
                        forecastforDayF.b.d.b()+",WFFHP:"+forecastforDayF.b.b.f()+",WFFP:"+forecastforDayF.b.b.e();

                forecast = forecast +",WFFCL:"+forecastforDayF.b.g.a();
            }else{
                gotAllForecastData = false;
            }
            com.survivingwithandroid.weather.lib.c.f forecastforDayG = forecastList.get(6);
            if (forecastforDayG != null & gotAllForecastData){
                forecast = forecast + ",WFGH:"+forecastforDayG.a.c +",WFGL:"+forecastforDayG.a.b
                        +",WFGCT:"+forecastforDayG.b.b.c()+",WFGCI:"+forecastforDayG.b.b.d();

                forecast = forecast + ",WFGWS:"+forecastforDayG.b.d.a()+",WFGWD:"+
                        forecastforDayG.b.d.b()+",WFGHP:"+forecastforDayG.b.b.f()+",WFGP:"+forecastforDayG.b.b.e();

                forecast = forecast +",WFGCL:"+forecastforDayG.b.g.a();
            }else{
                gotAllForecastData = false;
            }
            // The last update timestamp and updated mark move only together with a fully saved
            // forecast.
            if (gotAllForecastData){
                AppUtils.putString(MyApp.appContext,"localforecast" + location,forecast);
                AppUtils.saveForecast(MyApp.appContext, location, forecast);
                AppUtils.markUpdated(MyApp.appContext, location);
                AppUtils.putString(MyApp.appContext, "lastweatherupdate" + location, AppUtils.currentTimestamp());
            }
            // Cleared for any non-empty list, whether or not the forecast was saved.
            AppUtils.putBoolean(context,"gettingWeatherInfo" + location,false);
        }
    }

    /**
     * Errors are ignored here, so gettingWeatherInfo is not cleared on these paths.
     */
    @Override
    public void a(com.survivingwithandroid.weather.lib.b.b exception) {
    }

    @Override
    public void a(Throwable throwable) {
    }
}
