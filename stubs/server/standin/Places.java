/* Stand-in server (see StandInServer): its data file, places.tsv, of cities, airports and hotels. */
package standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class Places {

    /** One row of places.tsv. */
    public static final class Place {
        public String kind;
        public String id;
        public String name;
        public String cityCode;
        public String country;
        public double lat;
        public double lon;
        public int stars;

        public boolean is(String kind) {
            return this.kind.equals(kind);
        }
    }

    public final List<Place> all = new ArrayList<>();

    static Places load() {
        Places places = new Places();
        Path file = Paths.get(System.getProperty("user.dir"), "stubs", "server", "standin", "places.tsv");
        try {
            for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] f = line.split("\t");
                Place p = new Place();
                p.kind = f[0];
                p.id = f[1];
                p.name = f[2];
                p.cityCode = f[3];
                p.country = f[4];
                p.lat = Double.parseDouble(f[5]);
                p.lon = Double.parseDouble(f[6]);
                p.stars = f.length > 7 ? Integer.parseInt(f[7]) : 0;
                places.all.add(p);
            }
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server: can't read " + file, e);
        }
        return places;
    }

    /** The places of one kind ("city", "airport", "hotel"). */
    public List<Place> of(String kind) {
        List<Place> out = new ArrayList<>();
        for (Place p : all) {
            if (p.is(kind)) {
                out.add(p);
            }
        }
        return out;
    }

    /** The place of a kind with this id (an airport or city code, a hotel id), or null. */
    public Place find(String kind, String id) {
        for (Place p : all) {
            if (p.is(kind) && p.id.equalsIgnoreCase(id)) {
                return p;
            }
        }
        return null;
    }

    /** Places of a kind whose id or name starts a word with `q` (case-insensitive). */
    public List<Place> match(String kind, String q) {
        List<Place> out = new ArrayList<>();
        String needle = q == null ? "" : q.trim().toLowerCase(Locale.US);
        for (Place p : of(kind)) {
            String name = " " + p.name.toLowerCase(Locale.US);
            if (needle.isEmpty() || p.id.toLowerCase(Locale.US).startsWith(needle) || name.contains(" " + needle)) {
                out.add(p);
            }
        }
        return out;
    }

    /** Places of a kind in a city (by its code). */
    public List<Place> inCity(String kind, String cityCode) {
        List<Place> out = new ArrayList<>();
        for (Place p : of(kind)) {
            if (p.cityCode.equalsIgnoreCase(cityCode)) {
                out.add(p);
            }
        }
        return out;
    }

    /** The place of a kind nearest to a point, or null when there is none of that kind. */
    public Place nearest(String kind, double lat, double lon) {
        List<Place> near = near(kind, lat, lon, Double.MAX_VALUE);
        return near.isEmpty() ? null : near.get(0);
    }

    /** Places of a kind within `maxKm` of a point, nearest first. */
    public List<Place> near(String kind, double lat, double lon, double maxKm) {
        Place here = new Place();
        here.lat = lat;
        here.lon = lon;
        List<Place> out = new ArrayList<>();
        for (Place p : of(kind)) {
            if (km(here, p) <= maxKm) {
                out.add(p);
            }
        }
        out.sort((a, b) -> Double.compare(km(here, a), km(here, b)));
        return out;
    }

    /** A hotel's review score out of 5 (the app shows it doubled, out of 10), from its stars and id. */
    public static double score(Place hotel) {
        return 2.5 + hotel.stars * 0.4 + (Math.abs(hotel.id.hashCode()) % 5) / 10.0;
    }

    /**
     * A one-way fare per traveller for a route on a day: a base plus the distance, dearer on Fridays and
     * Sundays and as the day draws near (fixed, so the same request gets the same price).
     */
    public static int flightFare(Place from, Place to, LocalDate day) {
        double fare = 59 + km(from, to) * 0.085;
        DayOfWeek dow = day.getDayOfWeek();
        if (dow == DayOfWeek.FRIDAY || dow == DayOfWeek.SUNDAY) {
            fare *= 1.2;
        }
        long ahead = ChronoUnit.DAYS.between(LocalDate.now(), day);
        if (ahead < 14) {
            fare *= 1.35;
        }
        return (int) Math.round(fare);
    }

    /** A hotel's price for a night from `day`, for a number of guests in one room. */
    public static int hotelNight(Place hotel, LocalDate day, int guests) {
        double night = 45 + hotel.stars * 38 + Math.max(0, guests - 1) * 15;
        DayOfWeek dow = day.getDayOfWeek();
        if (dow == DayOfWeek.FRIDAY || dow == DayOfWeek.SATURDAY) {
            night *= 1.25;
        }
        return (int) Math.round(night);
    }

    /** A hotel stay's total: each night's price, for each room (guests shared out between the rooms). */
    public static int hotelStay(Place hotel, LocalDate checkIn, LocalDate checkOut, int guests, int rooms) {
        int perRoom = Math.max(1, (guests + Math.max(1, rooms) - 1) / Math.max(1, rooms));
        int total = 0;
        for (LocalDate d = checkIn; d.isBefore(checkOut); d = d.plusDays(1)) {
            total += hotelNight(hotel, d, perRoom) * Math.max(1, rooms);
        }
        return total;
    }

    /** Great-circle distance in km. */
    public static double km(Place a, Place b) {
        double dLat = Math.toRadians(b.lat - a.lat);
        double dLon = Math.toRadians(b.lon - a.lon);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.lat))
                * Math.cos(Math.toRadians(b.lat)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }
}
