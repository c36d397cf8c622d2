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

    /** Great-circle distance in km. */
    public static double km(Place a, Place b) {
        double dLat = Math.toRadians(b.lat - a.lat);
        double dLon = Math.toRadians(b.lon - a.lon);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.lat))
                * Math.cos(Math.toRadians(b.lat)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }
}
