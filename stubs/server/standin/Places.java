/* Stand-in server (see StandInServer): its data file, places.tsv, of cities, airports and hotels. */
package standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

    /**
     * The airport or city a text names: a code, a suggestion's display name ("Chicago, US",
     * "Oakland International (OAK)", "OAK - Oakland International - San Francisco"), or a name's start.
     */
    public Place named(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        Matcher code = Pattern.compile("^([A-Za-z]{3}) - |\\(([A-Za-z]{3})\\)$").matcher(text.trim());
        String key = code.find() ? (code.group(1) != null ? code.group(1) : code.group(2))
                : text.trim().replaceAll(",\\s*[A-Z]{2}$", "");
        for (String kind : new String[] {"airport", "city"}) {
            if (find(kind, key) != null) {
                return find(kind, key);
            }
        }
        for (String kind : new String[] {"city", "airport"}) {
            if (!match(kind, key).isEmpty()) {
                return match(kind, key).get(0);
            }
        }
        return null;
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

    /** Great-circle distance in km. */
    public static double km(Place a, Place b) {
        double dLat = Math.toRadians(b.lat - a.lat);
        double dLon = Math.toRadians(b.lon - a.lon);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.lat))
                * Math.cos(Math.toRadians(b.lat)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }
}
