/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.renvivex.easicare.ui.chat.atmember;

class PlaceholderClass {
}
