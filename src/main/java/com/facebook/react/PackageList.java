package com.facebook.react;

import com.facebook.react.shell.MainReactPackage;

import java.util.ArrayList;
import java.util.Arrays;

import no.lorlalor.mobileapps.diktafon.DiktafonPackage;

/**
 * The package list that React Native's autolinking generates in a Gradle build, written by hand
 * here: React Native's core package and the app's own.
 */
public class PackageList {
    public PackageList(ReactNativeHost reactNativeHost) {
    }

    public ArrayList<ReactPackage> getPackages() {
        return new ArrayList<>(Arrays.<ReactPackage>asList(
                new MainReactPackage(),
                new DiktafonPackage()
        ));
    }
}
