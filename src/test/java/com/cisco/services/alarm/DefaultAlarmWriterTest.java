/*
 * Checks that DefaultAlarmWriter delivers alarms over TCP to a listener on the loopback address,
 * as one XML line per alarm. It also checks that, while nothing is listening, the writer keeps
 * only as many alarms as its third constructor argument allows and drops the oldest first. Each
 * test plays the alarm service with a ServerSocket and reads the lines the writer sends.
 */
package com.cisco.services.alarm;

import static org.junit.jupiter.api.Assertions.*;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.jupiter.api.Test;

class DefaultAlarmWriterTest {

    @Test
    void alarmsReachTheAlarmServiceAsXml() throws Exception {
        // A backlog of 1 and a 10-second accept timeout make a writer that never connects fail the
        // test instead of hanging it.
        try (ServerSocket service = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            service.setSoTimeout(10000);
            DefaultAlarmWriter writer = new DefaultAlarmWriter(service.getLocalPort(), "127.0.0.1", 25);
            Alarm alarm = new DefaultAlarm("TEST_SS", "TEST", 6, writer);
            ParameterList list = new ParameterList("Port", "20");
            // The alarm is sent before accept, which then waits for the writer's connection.
            alarm.send("startup 1", list);
            try (Socket connection = service.accept()) {
                connection.setSoTimeout(10000);
                String line = new BufferedReader(new InputStreamReader(connection.getInputStream())).readLine();
                assertTrue(line.startsWith("<Avvid:Alarm xmlns:Avvid=\"Avvid\" Name=\"startup 1\" Fac=\"TEST_SS\" Subfac=\"TEST\" Sev=\"6\""), line);
                assertTrue(line.endsWith("<ParamList><Param Name=\"Port\" Value=\"20\"></Param></ParamList></Avvid:Alarm>"), line);
            }
            writer.close();
        }
    }

    @Test
    void aFullQueueDropsItsOldestAlarm() throws Exception {
        int port;
        // Binding and closing at once gives a port with nobody listening, which the second socket
        // binds later.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = closed.getLocalPort();
        }
        // no alarm service yet: the writer keeps the last three alarms
        DefaultAlarmWriter writer = new DefaultAlarmWriter(port, "127.0.0.1", 3);
        Alarm alarm = new DefaultAlarm("TEST_SS", "TEST", 6, writer);
        for (int i = 1; i <= 4; i++) {
            alarm.send("startup " + i, new ParameterList("Port", "20"));
        }
        try (ServerSocket service = new ServerSocket(port, 1, InetAddress.getByName("127.0.0.1"))) {
            service.setSoTimeout(10000);
            // Four alarms in a queue of three leave 2, 3 and 4, and the fifth may push out 2 as
            // well, so the check asks only for rising numbers above 1.
            alarm.send("startup 5", new ParameterList("Port", "20"));
            try (Socket connection = service.accept()) {
                connection.setSoTimeout(10000);
                BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                // the first three that arrive are in the order sent, from alarm 2 or later
                int last = 1;
                for (int i = 0; i < 3; i++) {
                    String line = in.readLine();
                    // The single digit after "startup " is the alarm's number.
                    int sent = Integer.parseInt(line.replaceFirst(".* Name=\"startup (\\d)\".*", "$1"));
                    assertTrue(sent > last, line);
                    last = sent;
                }
            }
            writer.close();
        }
    }
}
