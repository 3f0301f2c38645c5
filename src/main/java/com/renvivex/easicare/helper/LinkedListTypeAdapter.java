/*
 * Captures the raw LinkedList type as an anonymous-free Gson TypeToken subclass.
 */
package com.renvivex.easicare.helper;

import java.util.LinkedList;

final class LinkedListTypeAdapter extends com.google.gson.reflect.TypeToken<LinkedList> {}
