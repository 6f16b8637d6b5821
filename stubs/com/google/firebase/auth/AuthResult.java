// Stand-in for Firebase Auth, written for this project: no one ever signs in; not the real library.
package com.google.firebase.auth;

public interface AuthResult {
}
