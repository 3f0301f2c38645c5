package com.renvivex.easicare.helper;

import java.util.LinkedList;

/**
 * Same declaration as LinkedListTypeAdapter, again adding no members.
 */
final class LinkedListTypeAdapterCopy extends com.d.a.c.a_2<LinkedList> {}
