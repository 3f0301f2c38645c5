/*
 * Empty package-private class with no members and no behaviour.
 */
package com.renvivex.easicare.ui.register;

class Placeholder {
}
