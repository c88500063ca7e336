/*
 * Wraps a Modbus TCP client in static methods for a B4A library, all sharing one connection and a
 * set of static request and response fields. Ip must run first, because every other method uses
 * the connection it creates. Each read or write builds one request with unit ID 0 and runs it as a
 * transaction on that connection. It then closes the connection before returning, so the
 * connection is left closed after every call. Digital outputs are read 512 addresses above the
 * input range, and memory registers sit 12288 (0x3000) above the given reference.
 */
package com.exemple.android;

import anywheresoftware.b4a.BA;

@BA.Author("ExampleAuthor")

@BA.ShortName("Wagoid")

@BA.Version(1.02f)

public class wago_b4a
{
/**
 * Null until Ip runs, so any other method called first fails with a NullPointerException.
 */
static net.wimpi.modbus.net.TCPMasterConnection con = null;
static net.wimpi.modbus.io.ModbusTCPTransaction trans = null;
static net.wimpi.modbus.msg.ModbusRequest req = null;
static net.wimpi.modbus.msg.ReadInputDiscretesResponse res = null;
static net.wimpi.modbus.msg.ReadMultipleRegistersResponse resm = null;
static net.wimpi.modbus.msg.WriteCoilRequest wcr = null;
static java.net.InetAddress addr = null;

static net.wimpi.modbus.msg.ModbusRequest ai_req = null;
static net.wimpi.modbus.msg.WriteSingleRegisterRequest ao_req = null;
static net.wimpi.modbus.io.ModbusTransaction ai_trans = null;
static net.wimpi.modbus.io.ModbusTransaction ao_trans = null;
static net.wimpi.modbus.procimg.SimpleRegister out_ref = null;

static net.wimpi.modbus.msg.ReadInputRegistersRequest ri_req = null;
static net.wimpi.modbus.io.ModbusTransaction ri_trans = null;
static net.wimpi.modbus.msg.ReadInputRegistersResponse ri_res = null;
static net.wimpi.modbus.msg.WriteMultipleRegistersRequest wm_req = null;
static net.wimpi.modbus.msg.WriteMultipleRegistersResponse wm_res = null;
static net.wimpi.modbus.io.ModbusTCPTransaction wm_trans = null;

static int port = 502;
static int repeat = 1;

int ai_ref = 0;
int ao_ref = 0;
	

/**
 * Accepts a host name or a literal address; a name that cannot be resolved raises
 * UnknownHostException, which is an IOException. The new connection replaces the field but is not
 * opened here.
 */
public static void Ip(String my_ip) throws java.io.IOException
{
	addr = java.net.InetAddress.getByName(my_ip);
	con= new net.wimpi.modbus.net.TCPMasterConnection(addr);

}

/**
 * Opens the connection made by Ip; needed before a transaction, and again after any method below
 * has closed it.
 */
public static void Connected() throws Exception {
		con.connect();
}

public static void Disconnected() throws Exception {
		con.close();

}
public static String Read_input_digital(int ref, int count) throws net.wimpi.modbus.ModbusIOException,  
net.wimpi.modbus.ModbusSlaveException,net.wimpi.modbus.ModbusException   
{	
	// A range past 255 collapses to address 255 with count 0. For example, ref 250 with count 10
	// ends at 259, which is over the limit.
	if(ref + count > 256) {ref = 255;count=0;}
	
    // Asks for count discrete inputs starting at ref (Modbus function 2).
    req = new net.wimpi.modbus.msg.ReadInputDiscretesRequest(ref, count);
    req.setUnitID(0);
    trans= new net.wimpi.modbus.io.ModbusTCPTransaction(con);
    trans.setRequest(req);
    trans.setReconnecting(false);
    trans.execute();
    res = (net.wimpi.modbus.msg.ReadInputDiscretesResponse) trans.getResponse();
    con.close();
    // Returns the text form of the bit vector in the response rather than a number.
    return(res.getDiscretes().toString());
}
public static String Read_output_digital(int ref, int count) throws net.wimpi.modbus.ModbusIOException, 
net.wimpi.modbus.ModbusSlaveException,net.wimpi.modbus.ModbusException 
{
	// Same clamp as the input read: ref 200 with count 60 ends at 260, so the request becomes
	// address 255 with count 0.
	if(ref + count > 256) {ref = 255;count=0;}

    // The outputs are read through the same discrete-input function, shifted by 512: ref 3 reads
    // address 515.
    req = new net.wimpi.modbus.msg.ReadInputDiscretesRequest(ref + 512, count); //offset 0x200
    req.setUnitID(0);
    trans= new net.wimpi.modbus.io.ModbusTCPTransaction(con);
    trans.setRequest(req);
    trans.setReconnecting(false);
    trans.execute();
    res = (net.wimpi.modbus.msg.ReadInputDiscretesResponse) trans.getResponse();
    con.close();
    return(res.getDiscretes().toString());
}
public static int Read_memory(int ref) throws net.wimpi.modbus.ModbusIOException, 
net.wimpi.modbus.ModbusSlaveException,net.wimpi.modbus.ModbusException 
{
	// Only the upper bound is clamped: ref 5000 becomes 4095 and reads register 16383 (0x3FFF),
	// while ref 10 reads 12298.
	if(ref > 4095) ref = 1024*4 - 1;   //limit memory zone 0x3000 - 0x3fff to 4096
    req = new net.wimpi.modbus.msg.ReadMultipleRegistersRequest(ref + 12288, 1); //offset 0x3000
    req.setUnitID(0);
    trans= new net.wimpi.modbus.io.ModbusTCPTransaction(con);
    trans.setRequest(req);
    trans.setReconnecting(false);
    trans.execute();
    resm = (net.wimpi.modbus.msg.ReadMultipleRegistersResponse) trans.getResponse();
    con.close();
    // Returns the value of the single register that was requested.
    return(resm.getRegisterValue(0));
}

/**
 * Writes one coil at ref itself, with no 512 offset, unlike Read_output_digital.
 */
public static void Write_output_digital(int ref, boolean bit) throws net.wimpi.modbus.ModbusIOException,
net.wimpi.modbus.ModbusSlaveException,net.wimpi.modbus.ModbusException
{
	
	wcr = new net.wimpi.modbus.msg.WriteCoilRequest(ref,bit);
	wcr.setUnitID(0);
	trans = new net.wimpi.modbus.io.ModbusTCPTransaction(con);
	trans.setRequest(wcr);
	trans.execute();
	con.close();
	
}

/**
 * Reads one input register at ref, with no clamp or offset applied.
 */
public static int Read_input_analog(int ref)throws net.wimpi.modbus.ModbusException 
{
	ai_req = new net.wimpi.modbus.msg.ReadInputRegistersRequest(ref,1);
	ai_req.setUnitID(0);
	ai_trans = new net.wimpi.modbus.io.ModbusTCPTransaction(con);
	ai_trans.setRequest(ai_req);
	ai_trans.execute();
	int ana_in = ((net.wimpi.modbus.msg.ReadInputRegistersResponse)ai_trans.getResponse()).getRegister(0).getValue();
	con.close();
	return(ana_in);
	
}

/**
 * Writes value to the single holding register at ref, with no clamp or offset applied.
 */
public static void Write_output_analog(int ref, int value)throws net.wimpi.modbus.ModbusException 
{
	
	ao_req = new net.wimpi.modbus.msg.WriteSingleRegisterRequest();
	ao_req.setReference(ref);
	ao_req.setUnitID(0);
	ao_trans = new net.wimpi.modbus.io.ModbusTCPTransaction(con);
	ao_trans.setRequest(ao_req);
	net.wimpi.modbus.procimg.SimpleRegister ana_out = new net.wimpi.modbus.procimg.SimpleRegister(0);
	ao_req.setRegister(ana_out);
	ana_out.setValue(value);
	ao_trans.execute();
	con.close();
	
}

public static void Write_memory(int ref, int value)throws net.wimpi.modbus.ModbusException 
{
	// Same clamp and 0x3000 offset as Read_memory, so a value written at ref n is read back by
	// Read_memory(n).
	if(ref > 4095) ref = 1024*4 - 1;   //limit memory zone to 0x3000 - 0x3fff i.e 4096

	ao_req = new net.wimpi.modbus.msg.WriteSingleRegisterRequest();
	ao_req.setReference(ref + 12288); //offset 0x3000
	ao_req.setUnitID(0);
	ao_trans = new net.wimpi.modbus.io.ModbusTCPTransaction(con);
	ao_trans.setRequest(ao_req);
	net.wimpi.modbus.procimg.SimpleRegister out = new net.wimpi.modbus.procimg.SimpleRegister(0);
	ao_req.setRegister(out);
	out.setValue(value);
	ao_trans.execute();
	con.close();
	
}

}
