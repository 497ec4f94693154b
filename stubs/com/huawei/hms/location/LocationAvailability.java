// Stand-in for Huawei HMS LocationAvailability.
package com.huawei.hms.location;

public class LocationAvailability {
}
