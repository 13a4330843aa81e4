package com.cisco.services.jtprefs;

/**
 * Has no members and no behaviour of its own.
 */
class JTAPILocaleProperties$RunTime {
}
