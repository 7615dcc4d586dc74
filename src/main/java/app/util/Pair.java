/*
 * Holds two values that cannot be reassigned and compares them null-safely through Objects.equals;
 * hashCode combines the component hashes with XOR, so equal pairs hash alike.
 */
package app.util;

import java.util.Objects;

public final class Pair<F, S> {
   public final F first;
   public final S second;

   public Pair(F first, S second) {
      this.first = first;
      this.second = second;
   }

   @Override
   public final boolean equals(Object other) {
      boolean isPair = other instanceof Pair;
      boolean result = false;
      if (!isPair) {
         return false;
      } else {
         Pair pair = (Pair)other;
         isPair = result;
         // Type arguments are not checked, so any two Pairs with equal components are equal,
         // whatever their declared types.
         if (Objects.equals(pair.first, this.first)) {
            isPair = result;
            if (Objects.equals(pair.second, this.second)) {
               isPair = true;
            }
         }

         return isPair;
      }
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("Pair{");
      builder = builder.append(this.first);
      builder = builder.append(" ");
      builder = builder.append(this.second);
      // A Pair of "a" and 1 prints as "Pair{a 1}", and null components print as "null".
      return builder.append("}").toString();
   }

   @Override
   public final int hashCode() {
      int zero = 0;
      Object value = this.first;
      int firstHash;
      if (value == null) {
         firstHash = 0;
      } else {
         firstHash = value.hashCode();
      }

      value = this.second;
      int secondHash = zero;
      if (value != null) {
         secondHash = value.hashCode();
      }

      // XOR is symmetric, so Pair(a, b) and Pair(b, a) share a hash, and any pair of two equal
      // values hashes to 0.
      return firstHash ^ secondHash;
   }
}
