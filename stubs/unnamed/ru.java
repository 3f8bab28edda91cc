package unnamed;

/**
 * Stand-in for the interstitial ad service's listener. The stand-in ad (sa) calls c() when a shown
 * ad is closed; a() and b() stand for events it never has.
 */
public interface ru {
    void a();

    void b();

    void c();
}
