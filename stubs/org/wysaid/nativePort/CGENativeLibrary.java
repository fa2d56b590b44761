// Stands in for the CGE native filter library (org.wysaid.nativePort.CGENativeLibrary): only its state field.
package org.wysaid.nativePort;

public final class CGENativeLibrary {
    public static int a;
}
