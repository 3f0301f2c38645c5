/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.renvivex.easicare.ui.contact;

class ContactPlaceholder {
}
