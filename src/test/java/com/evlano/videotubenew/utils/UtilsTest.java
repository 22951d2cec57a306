/*
 * Pins the helpers' output: clock-style durations, k and M count suffixes, ages in their largest
 * whole unit, list JSON with "" for an empty list, and "" from API calls that fail.
 */
package com.evlano.videotubenew.utils;

import static org.junit.Assert.assertEquals;

import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.youtube.YouTube;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class UtilsTest {

    /**
     * Formats the instant millis before now as a UTC timestamp with milliseconds and a literal Z,
     * the shape printDifference is given.
     */
    private static String ago(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(System.currentTimeMillis() - millis));
    }

    @Test
    public void durationsReadAsAClock() {
        assertEquals("1:02:03", Utils.getDuration("PT1H2M3S"));
        assertEquals("4:05", Utils.getDuration("PT4M5S"));
        assertEquals("0:45", Utils.getDuration("PT45S"));
        assertEquals("2:00:00", Utils.getDuration("PT2H"));
    }

    @Test
    public void countsTakeAThousandsSuffix() {
        assertEquals("999", Utils.withSuffix(999));
        assertEquals("1.2k", Utils.withSuffix(1234));
        assertEquals("5.6M", Utils.withSuffix(5600000));
    }

    @Test
    public void agesUseTheirLargestWholeUnit() {
        // The extra 5 s keep the age past three days while the call runs. 3700000 ms is 1 h 1 min
        // 40 s, and 800 days is over two years but under three.
        assertEquals("3 days ago", Utils.printDifference(ago(3 * 86400000L + 5000)));
        assertEquals("1 hour ago", Utils.printDifference(ago(3700000)));
        assertEquals("2 years ago", Utils.printDifference(ago(800 * 86400000L)));
        assertEquals("", Utils.printDifference("yesterday"));
    }

    @Test
    public void anEmptyListIsStoredAsNothing() {
        assertEquals("", Utils.getJsonArray(new ArrayList<String>()));
        assertEquals("[\"a\"]", Utils.getJsonArray(java.util.Arrays.asList("a")));
    }

    @Test
    public void aFailedCallAnswersEmpty() {
        // Sets Utils.API_ROOT_PROPERTY to loopback port 9 before both calls; the property stays
        // set for later tests in the same JVM.
        System.setProperty(Utils.API_ROOT_PROPERTY, "http://127.0.0.1:9/");
        YouTube service = new YouTube.Builder(new NetHttpTransport(), new JacksonFactory(), null).setApplicationName("test").build();
        assertEquals("", Utils.getYoutubeVideoById(service, "toon0000001"));
        assertEquals("", Utils.getYoutubeHomeSearchData("", "Cartoons", service, ""));
    }
}
