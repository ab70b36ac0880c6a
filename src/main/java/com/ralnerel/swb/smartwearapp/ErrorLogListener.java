package com.ralnerel.swb.smartwearapp;

final class ErrorLogListener implements com.a.b.x {
    ErrorLogListener() {
    }

    @Override
    public void a(com.a.b.ad error) {
        // Prints to standard output and nothing else.
        System.out.println("Error [" + error + "]");
    }
}
