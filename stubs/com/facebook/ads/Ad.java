// Stand-in for the Audience Network SDK (an ad service, not rebuilt): an ad that listeners hear about.
package com.facebook.ads;

public interface Ad {
}
