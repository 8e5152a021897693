// Stand-in for the Audience Network SDK's AdSize.
package com.facebook.ads;

public enum AdSize {
    BANNER_320_50
}
