/*
 * Same raw LinkedList Gson TypeToken as LinkedListTypeAdapter, in a separate class.
 */
package com.renvivex.easicare.helper;

import java.util.LinkedList;

final class LinkedListTypeAdapterCopy extends com.google.gson.reflect.TypeToken<LinkedList> {}
