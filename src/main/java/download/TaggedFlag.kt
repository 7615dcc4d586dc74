/*
 * Pairs a nullable tag with an on/off flag, both mutable.
 */
package download

class TaggedFlag(var tag: String?, var enabled: Boolean)
