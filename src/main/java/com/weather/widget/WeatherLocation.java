package com.weather.widget;

/** A place the weather is asked for: its shown name and the server's location key. */
public class WeatherLocation {
    public String name;
    public String key;

    public WeatherLocation(String name, String key) {
        this.name = name;
        this.key = key;
    }
}
