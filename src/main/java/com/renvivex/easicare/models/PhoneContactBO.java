package com.renvivex.easicare.models;

import java.util.List;

/**
 * A contact from the phone book: name, numbers, its index letter and whether it is selected.
 * Two contacts are equal when name and numbers are equal, whatever their selection.
 */
public class PhoneContactBO {

    private String name;
    private List<String> phoneNumList;
    private String firstLetter;
    private boolean isSelected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getPhoneNumList() {
        return phoneNumList;
    }

    public void setPhoneNumList(List<String> phoneNumList) {
        this.phoneNumList = phoneNumList;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PhoneContactBO)) {
            return false;
        }
        PhoneContactBO other = (PhoneContactBO) o;
        return (name == null ? other.name == null : name.equals(other.name))
                && (phoneNumList == null ? other.phoneNumList == null : phoneNumList.equals(other.phoneNumList));
    }

    @Override
    public int hashCode() {
        return 31 * (name == null ? 0 : name.hashCode()) + (phoneNumList == null ? 0 : phoneNumList.hashCode());
    }

    @Override
    public String toString() {
        return "PhoneContactBO{name=" + name + ", phoneNumList=" + phoneNumList + ", firstLetter=" + firstLetter
                + ", isSelected=" + isSelected + "}";
    }
}
