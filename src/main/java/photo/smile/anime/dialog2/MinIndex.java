/*
 * Gives the 1-based position of the smallest of three or four values if that minimum is below 150,
 * else 0, and cycles a shared counter.
 */
package photo.smile.anime.dialog2;

public class MinIndex {
    public static int counter = 1;

    public static int indexOfMin(double x, double y, double z) {
        double min = Math.min(Math.min(x, y), z);
        // Ties go to the earlier argument; for example, (100, 50, 200) gives 2.
        if (min < 150) {
            if (min == x) {
                return 1;
            } else if (min == y) {
                return 2;
            } else {
                return 3;
            }
        } else return 0;
    }

    public static int indexOfMin(double w, double x, double y, double z) {
        double min = Math.min(Math.min(w, x), Math.min(y, z));
        if (min < 150) {
            if (min == w) {
                return 1;
            } else if (min == x) {
                return 2;
            } else if (min == y) {
                return 3;
            } else {
                return 4;
            }
        } else return 0;
    }

    public static int nextCounter(int max) {

        // With max 3, calls return 2, 3, 1, 2; a max of 1 or less always gives 1.
        if (counter < max && counter >= 1) {
            counter = counter + 1;
            return counter;
        } else {
            counter = 1;
            return counter;
        }
    }
}
