// Stand-in for a flag entry of Google's measurement SDK, called as t6.w1_2: b is the entry that
// app.nullsafe.NullChecks reads before it reads the flag's value.
package t6;

public final class w1_2 {
    public static final w1_2 b = new w1_2();

    private w1_2() {
    }
}
