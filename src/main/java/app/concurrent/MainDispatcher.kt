package app.concurrent

import pb.r0_2
import pb.w_2

/**
 * Joins r0_2 and w_2 into one base type for dispatcher implementations.
 */
abstract class MainDispatcher : r0_2(), w_2
