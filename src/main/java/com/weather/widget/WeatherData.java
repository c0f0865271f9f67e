package com.weather.widget;

/** Weather of one location, parsed by FileUtils.parseWeather from the server's JSON (temperature in Celsius). */
public class WeatherData {
    public String locationName;
    public String locationKey;
    public int temperature;
    public String condition;
}
