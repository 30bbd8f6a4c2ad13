// Stand-in for the Facebook SDK's Graph response; the request's result is handed on beside it.
package com.facebook;

public class Response {
}
