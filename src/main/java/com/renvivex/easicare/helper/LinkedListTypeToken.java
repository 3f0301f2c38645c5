/*
 * Captures the raw LinkedList type for Gson deserialization.
 */
package com.renvivex.easicare.helper;

import java.util.LinkedList;

final class LinkedListTypeToken extends com.google.gson.reflect.TypeToken<LinkedList> {
}
