package com.cisco.jtapi;

//	==========================================================================
class ExternalConnID
{
}
