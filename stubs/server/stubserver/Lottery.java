// Part of the stand-in for the app's lottery data server (see StubServer): one lottery's rules and draws.
package stubserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One lottery of the stand-in server (see StubServer): its rules and stored draws from
 * draws.txt, and what is computed from them (next issue and draw time, misses, pages, picks).
 */
final class Lottery {

    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");

    /** One stored draw; numbers hold the reds, then the blues, zero-padded. */
    static final class Draw {
        String issue;
        LocalDate date;
        String[] numbers;
        String sales;
        String pool;
        String[] counts;
        String[] money;
    }

    String key, name, region, province, openInfo;
    /** Reds run redMin..redMax (0..9 and repeats allowed for digit lotteries), blues 1..blueMax. */
    int reds, blues, redMin, redMax, blueMax;
    List<Integer> drawDays = new ArrayList<>();
    LocalTime drawTime;
    String[] levels;
    /** Newest first. */
    final List<Draw> draws = new ArrayList<>();

    /** Lotteries by key, in file order. */
    static Map<String, Lottery> load(InputStream in) throws IOException {
        Map<String, Lottery> all = new LinkedHashMap<>();
        BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        for (String line; (line = r.readLine()) != null; ) {
            String[] f = line.split("\\|");
            if (line.startsWith("L|")) {
                Lottery l = new Lottery();
                l.key = f[1];
                l.name = f[2];
                l.reds = Integer.parseInt(f[3]);
                l.blues = Integer.parseInt(f[4]);
                l.redMax = Integer.parseInt(f[5]);
                l.blueMax = Integer.parseInt(f[6]);
                l.region = f[7];
                l.province = f[8];
                for (String d : f[9].split(",")) {
                    l.drawDays.add(Integer.parseInt(d));
                }
                l.drawTime = LocalTime.parse(f[10]);
                l.openInfo = f[11];
                l.levels = f[12].split(",");
                l.redMin = Integer.parseInt(f[13]);
                all.put(l.key, l);
            } else if (line.startsWith("D|")) {
                Draw d = new Draw();
                d.issue = f[2];
                d.date = LocalDate.parse(f[3]);
                d.numbers = f[4].split(",");
                d.sales = f[5];
                d.pool = f[6];
                String[] prizes = f[7].split(",");
                d.counts = new String[prizes.length];
                d.money = new String[prizes.length];
                for (int i = 0; i < prizes.length; i++) {
                    d.counts[i] = prizes[i].split(":")[0];
                    d.money[i] = prizes[i].split(":")[1];
                }
                all.get(f[1]).draws.add(0, d);
            }
        }
        return all;
    }

    String[] redsOf(Draw d) {
        return Arrays.copyOfRange(d.numbers, 0, reds);
    }

    String[] bluesOf(Draw d) {
        return Arrays.copyOfRange(d.numbers, reds, reds + blues);
    }

    /** As the draws write it: a digit as it is, other numbers in two places ("07"). */
    String number(int n, boolean blue) {
        return !blue && redMin == 0 ? String.valueOf(n) : String.format("%02d", n);
    }

    long drawMillis(Draw d) {
        return d.date.atTime(drawTime).atZone(ZONE).toInstant().toEpochMilli();
    }

    Draw find(String issue) {
        for (Draw d : draws) {
            if (d.issue.equals(issue)) {
                return d;
            }
        }
        return null;
    }

    int pageCount(int size) {
        return (draws.size() + size - 1) / size;
    }

    /** Page pageCount-1 holds the newest draws, page 0 the oldest ones. */
    List<Draw> page(int page, int size) {
        int from = (pageCount(size) - 1 - page) * size;
        return draws.subList(from, Math.min(from + size, draws.size()));
    }

    /** The first draw day after the newest stored draw, at the draw time. */
    ZonedDateTime nextDrawTime() {
        LocalDate day = draws.get(0).date.plusDays(1);
        while (!drawDays.contains(day.getDayOfWeek().getValue())) {
            day = day.plusDays(1);
        }
        return day.atTime(drawTime).atZone(ZONE);
    }

    /** The newest issue plus one; the number restarts at 001 in a new year. */
    String nextIssue() {
        String last = draws.get(0).issue;
        int yearDigits = last.length() - 3;
        int year = nextDrawTime().getYear();
        if (year != draws.get(0).date.getYear()) {
            return String.valueOf(year).substring(4 - yearDigits) + "001";
        }
        return last.substring(0, yearDigits)
                + String.format("%03d", Integer.parseInt(last.substring(yearDigits)) + 1);
    }

    /** Draws since each number last came up ("01" → "3"); all stored draws if it never did. */
    Map<String, String> misses(boolean blue) {
        Map<String, String> m = new LinkedHashMap<>();
        int max = blue ? (blues == 0 ? 0 : blueMax) : redMax;
        for (int n = blue ? 1 : redMin; n <= max; n++) {
            String number = number(n, blue);
            int miss = 0;
            while (miss < draws.size() && !Arrays.asList(blue ? bluesOf(draws.get(miss))
                    : redsOf(draws.get(miss))).contains(number)) {
                miss++;
            }
            m.put(number, String.valueOf(miss));
        }
        return m;
    }

    /**
     * Picks from the given draws: numbers ranked by how often they came up (ties: lower first);
     * pick t takes the reds ranked t .. t+reds-1 and the blues ranked t*blues onwards.
     */
    List<String> picks(List<Draw> history, int count) {
        List<String> redRank = rank(history, false);
        List<String> blueRank = rank(history, true);
        List<String> picks = new ArrayList<>();
        for (int t = 0; t < count; t++) {
            List<String> pick = new ArrayList<>();
            for (int k = 0; k < reds; k++) {
                pick.add(redRank.get((t + k) % redRank.size()));
            }
            pick.sort(null);
            for (int k = 0; k < blues; k++) {
                pick.add(blueRank.get((t * blues + k) % blueRank.size()));
            }
            picks.add(String.join(",", pick));
        }
        return picks;
    }

    private List<String> rank(List<Draw> history, boolean blue) {
        int max = blue ? blueMax : redMax;
        int[] seen = new int[max + 1];
        for (Draw d : history) {
            for (String n : blue ? bluesOf(d) : redsOf(d)) {
                seen[Integer.parseInt(n)]++;
            }
        }
        List<String> rank = new ArrayList<>();
        for (int n = blue ? 1 : redMin; n <= max; n++) {
            rank.add(number(n, blue));
        }
        rank.sort((a, b) -> seen[Integer.parseInt(b)] - seen[Integer.parseInt(a)]);
        return rank;
    }

    /**
     * How the first pick did over the last `issues` draws, each picked from the draws before it:
     * red hits, blue hits, and the red hits against the random expectation, e.g. "12%".
     */
    String[] score(int issues) {
        int redHits = 0, blueHits = 0;
        for (int i = 0; i < issues; i++) {
            String[] pick = picks(draws.subList(i + 1, draws.size()), 1).get(0).split(",");
            List<String> drawnReds = Arrays.asList(redsOf(draws.get(i)));
            List<String> drawnBlues = Arrays.asList(bluesOf(draws.get(i)));
            for (int k = 0; k < pick.length; k++) {
                if (k < reds ? drawnReds.contains(pick[k]) : drawnBlues.contains(pick[k])) {
                    if (k < reds) {
                        redHits++;
                    } else {
                        blueHits++;
                    }
                }
            }
        }
        double expected = issues * (double) reds * reds / (redMax - redMin + 1);
        return new String[] {String.valueOf(redHits), String.valueOf(blueHits),
                Math.round((redHits / expected - 1) * 100) + "%"};
    }
}
