// Stand-in for an interface of Google's measurement SDK, called as t6.u1_2: supplies one flag's
// default value.
package t6;

public interface u1_2 {
    Object zza_2();
}
