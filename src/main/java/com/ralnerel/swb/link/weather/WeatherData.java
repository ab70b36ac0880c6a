package com.ralnerel.swb.link.weather;

/**
 * Current weather for one place, as WeatherJsonParser reads it from a weather service reply.
 * A freshly built instance is empty: location is null and the parts hold zeros and "".
 */
public class WeatherData {

    public Location location;
    public CurrentCondition currentCondition = new CurrentCondition();
    public Temperature temperature = new Temperature();
    public Wind wind = new Wind();
    public Clouds clouds = new Clouds();
    public byte[] iconData;

    public static class Location {
        String city = "";

        public String getCity() {
            return city;
        }
    }

    public static class CurrentCondition {
        int weatherId;
        String condition = "";
        String description = "";
        float humidity;
        float pressure;

        public int getWeatherId() {
            return weatherId;
        }

        public String getCondition() {
            return condition;
        }

        public String getDescription() {
            return description;
        }

        public float getHumidity() {
            return humidity;
        }

        /**
         * The service reports humidity in percent already, so this is the same value.
         */
        public float getHumidityPercent() {
            return getHumidity();
        }

        public float getPressure() {
            return pressure;
        }
    }

    public static class Temperature {
        float temp;
        float minTemp;
        float maxTemp;

        public float getTemp() {
            return temp;
        }

        public float getMinTemp() {
            return minTemp;
        }

        public float getMaxTemp() {
            return maxTemp;
        }
    }

    public static class Wind {
        float speed;
        float direction;

        public float getSpeed() {
            return speed;
        }

        public float getDirection() {
            return direction;
        }
    }

    public static class Clouds {
        int percentage;

        public int getPercentage() {
            return percentage;
        }
    }
}
