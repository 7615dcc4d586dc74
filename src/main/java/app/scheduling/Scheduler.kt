package app.scheduling

/**
 * Schedules work; WorkContext gets one through its provider.
 */
interface Scheduler
