// Stand-in for a flag holder of Google's measurement SDK, called as n6.fa_2: s supplies the flag
// set, zza() returns it and f() one long flag of it. No flag service is reached here, so the flag
// answers its default, 0.
package n6;

public final class fa_2 {
    public static final fa_2 s = new fa_2();

    private fa_2() {
    }

    public fa_2 zza() {
        return this;
    }

    public long f() {
        return 0L;
    }
}
