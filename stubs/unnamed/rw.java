package unnamed;

/**
 * Stand-in for the interstitial ad service's ad request, built by rw.a; it carries nothing.
 */
public class rw {

    public static class a {
        public rw a() {
            return new rw();
        }
    }
}
