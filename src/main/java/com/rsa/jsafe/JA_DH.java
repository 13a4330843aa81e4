package com.rsa.jsafe;

/**
 * The Diffie-Hellman algorithm. Of it, only the system parameters that JA_DHBER loads are
 * needed here.
 */
class JA_DH extends JA_DHParameters
{
}
