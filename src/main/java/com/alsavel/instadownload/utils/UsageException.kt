/*
 * An unchecked exception that carries no message or cause.
 */
package com.alsavel.instadownload.utils

class UsageException : RuntimeException()
