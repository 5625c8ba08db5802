/*
 * Finds a device on the local network and keeps one TCP connection to it. While nothing is
 * connected, a background thread broadcasts a UDP discovery datagram every two seconds. A separate
 * server thread waits for the device to connect back on a fixed TCP port. It then opens the
 * streams and starts a thread that listens for UDP notices and forwards them to the GUI handler.
 * Read, write and the other stream calls share the socket and streams with those threads through
 * fields. Any I/O failure, or a change of the local address, tears everything down and starts a
 * fresh server through Restart.
 */
package com.norneren;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.BindException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class network {
    
    private Thread tcpServerThread;
    private Thread connectThread;
    private Thread udpThread;
    
    private DataOutputStream out;
    private DataInputStream in;    
    /**
     * Volatile because the discovery and server threads set or test it beside the caller's thread;
     * read, write, rxReadyCount and setTimeout do nothing while it is false.
     */
    public volatile boolean connected;
    /**
     * Local address the server was last started on; findScout compares the current address with it
     * to notice a change of network.
     */
    private String savedHostAddr;
    
    private final int TCP_PORT = 24872;
    private final int UDP_PORT = 24871;
    /**
     * UDP_PORT receives the discovery requests sent by findScout; UDP_LISTEN_PORT is where notices
     * from the device arrive.
     */
    private final int UDP_LISTEN_PORT = 24868;    
    /**
     * Milliseconds; set as the read timeout of each accepted socket.
     */
    private final int SOCKET_TIMEOUT = 5000;    

    private Socket skt;
    private ServerSocket srvr;

    private GuiEvent eventHandler;
    
    private DatagramSocket udpSocket = null;
    /**
     * Stays true until the first connection succeeds, so a port-in-use error reaches the GUI only
     * before then.
     */
    private boolean firstRun;
    
    private Logger logger = Logger.getLogger(ScoutCam.class.getName());
    
    /**
     * No server is started here: the first findScout call finds the address differs from the saved
     * one and calls Restart, which starts it.
     */
    public network( GuiEvent handler ) {
        connected = false;
        firstRun = true;
        eventHandler = handler;
        savedHostAddr = "0.0.0.0";

        connectThread = new Thread( new ConnectScout() );
        connectThread.start();
        
        // Replaces the logger from the field initializer with the shared ScoutCam one.
        logger = ScoutCam.logger;
    }
    
    /**
     * Interrupting the discovery thread ends its loop at its next sleep; then the server, socket,
     * streams and UDP listener are closed.
     */
    public void close() {
        connectThread.interrupt();
        StopTcpServer();
    }
    
    public boolean isConnected() {
        return connected;
    }
    
    /**
     * Returns true without sending when not connected; false only when the stream throws, after
     * which the connection is dropped and a new server started.
     */
    public boolean write( byte[] data, int len ) {
        boolean success = true;
        if( connected )
            try{ out.write(data, 0, len ); 
            } catch (IOException e) { 
                logger.log(Level.INFO, "Exception during write of " + Integer.toString(len) + "bytes." );
                success = false;
                Restart();
            }
        return success;
    }
            
    public int rxReadyCount() {
        int bytesAvailable = 0;
        // Asks only while connected, as read and write do: the stream of a closed connection
        // throws, and the restart would close the server that waits for the next one.
        if( connected )
            try{ bytesAvailable = in.available();
            } catch (IOException ex) {
                logger.log(Level.INFO, "IO Exception" );
                Restart();
            }
        return bytesAvailable;        
    }

    public void setTimeout( int timeout ) {
        // Only while connected, for the same reason as rxReadyCount.
        if( connected )
            try{ skt.setSoTimeout(timeout);
            } catch( SocketException ex ) {
                logger.log(Level.INFO, "Socket exception" );
                Restart();
            }
    }
    
    /**
     * Returns the count read: 0 when not connected or after an error, and -1 at end of stream. The
     * read blocks up to SOCKET_TIMEOUT, and a timeout is an IOException, so it too triggers
     * Restart.
     */
    public int read( byte[] data, int off, int len ) {
        int bytesRead = 0;
        
        if( connected )
            try{ bytesRead = in.read(data, off, len); 
                // -1 is the end of the stream: the client closed the connection.
                if( bytesRead < 0 ) Restart();
            } catch (IOException e) { 
                logger.log(Level.INFO, "Exception during read" ); 
                bytesRead = 0;
                Restart();
            }  
        return bytesRead;
    }


    /**
     * Runs for the life of one connection: binds UDP_LISTEN_PORT, picks a GUI event for each
     * datagram by the marker it contains, and passes the text after the first colon. A failed bind
     * or receive closes the socket and retries after one second.
     */
    private class UdpWatcher implements Runnable { 
        @Override
        public void run() {
            // Closes a socket left by an earlier watcher, since only one socket can bind the port.
            if( udpSocket != null )
                udpSocket.close();
            try {
                while(true){
                    try {
                        udpSocket = new DatagramSocket(UDP_LISTEN_PORT);

                        byte[] receiveData = new byte[200];           
                        logger.log(Level.INFO, "Started UDP broadcast listening" );

                        DatagramPacket receivePacket = new DatagramPacket(receiveData, receiveData.length);
                        while( udpSocket != null ) {
                            udpSocket.receive(receivePacket);

                            // Decoded with the platform default charset and only over the received
                            // length, because the 200-byte buffer is reused.
                            String rx = new String( receivePacket.getData(), 0, receivePacket.getLength() );   
                            if( rx.contains("SCOUTDET")) {     
                                // Example: "SCOUTDET:12,40" gives "12,40". With no colon, indexOf
                                // gives -1, so the whole text is passed.
                                String detMsg = rx.substring(rx.indexOf(':')+1);
                                eventHandler.event(GuiEventType.GUI_EVENT_DETECT, detMsg, 0 ); 
                            } else if( rx.contains("SCOUTDBG")) {     
                                String dbgMsg = rx.substring(rx.indexOf(':')+1);
                                eventHandler.event(GuiEventType.GUI_EVENT_DEBUG, dbgMsg, 0 ); 
                            }
                            else if( rx.contains("SABRE2DET") ) {           
                                String detMsg = rx.substring(rx.indexOf(':')+1);
                                eventHandler.event(GuiEventType.GUI_EVENT_SABRE_DETECT, detMsg, 0 );                   
                            }
                        }
                    } catch (IOException ex) {
                        System.out.println( ex );
                        if(udpSocket != null) {
                            udpSocket.close();
                            udpSocket = null;
                        }
                    }
                    // Pause before rebinding. When StopTcpServer closes the socket and interrupts
                    // this thread, this sleep throws and the watcher exits.
                    Thread.sleep(1000);
                }
            } catch ( InterruptedException e ) {
                logger.log(Level.INFO, "UdpWatcher exiting" );
                if( udpSocket != null ) udpSocket.close();
                return;
            }
        }

    }

    
    /**
     * One discovery step: on an address change it restarts the server and returns; otherwise it
     * broadcasts a request on the local subnet.
     */
    public void findScout() {
        Set<String> ipAddrs = new HashSet<>();

        int port = UDP_PORT;
        try (DatagramSocket broadcastSocket = new DatagramSocket()) {
            broadcastSocket.setBroadcast(true);    //Allow sending to the broadcast address
            
            String hostAddr = getHostAddr();
            if( !hostAddr.equals(savedHostAddr)) {
                savedHostAddr = hostAddr;
                Restart();           //Cancel and start TCP/UDP server
                return;
            }
                
            //Client broadcast a request to find scout            
            
            int lastDot = hostAddr.lastIndexOf('.') ;
            // An address with no dot, as an IPv6 one has, gives -1 and nothing is sent.
            if( lastDot <= 0 ) return;
            String broadcast = hostAddr.substring( 0, lastDot ) + ".255";

            ipAddrs.add(broadcast);

            InetAddress IPAddress = InetAddress.getByName( broadcast );
            byte[] sendData = new byte[9];
            sendData[0] = 70;   //F
            sendData[1] = 73;   //I
            sendData[2] = 78;   //N
            sendData[3] = 68;   //D
            sendData[4] = 83;   //S
            sendData[5] = 67;   //C
            sendData[6] = 79;   //O
            sendData[7] = 85;   //U
            sendData[8] = 84;   //T
            DatagramPacket sendPacket = new DatagramPacket(sendData, sendData.length, IPAddress, port);
            broadcastSocket.send(sendPacket);             
        } catch (UnknownHostException ex) {
            logger.log(Level.INFO, "Unknown Host Exception\n");
        } catch (IOException ex) {
            logger.log(Level.INFO, "I/O Exception\n");
        }
    }
    
    /**
     * Every two seconds while no client is connected, it runs findScout; an interrupt during the
     * sleep ends the loop.
     */
    private class ConnectScout implements Runnable {
        @Override
        public void run() {
            try{
                while(true){
                    if( !connected )
                        findScout();
                    Thread.sleep( 2000 );
                }
            } catch ( InterruptedException e) {
                return;
            }
        }
    }
    
    private void StartTcpServer() {
        tcpServerThread = new Thread( new TCPServer() );
        tcpServerThread.start();
    }
    
    /**
     * An exception from any close skips the closes after it and is dropped; connected is still
     * cleared at the end.
     */
    private void StopTcpServer() {
        try{
            // Before the first connection out, in and skt are still null, and the server that
            // waits for it is closed all the same.
            if( out != null ) out.close();
            if( in != null ) in.close();
            if( skt != null ) skt.close();
            // Closing the server socket makes a pending accept in the server thread throw, which
            // ends that thread.
            srvr.close();
            if( udpSocket != null ) udpSocket.close();
            // The UDP socket is closed first so its blocked receive ends; the interrupt then stops
            // the retry sleep.
            udpThread.interrupt();
            logger.log(Level.INFO, "TCP Server Stopped" );
        } catch (Exception e) {
            ;
        }
        connected = false;
    }
    
    /**
     * Synchronized so Restart calls from different threads do not interleave their stop and start.
     */
    private synchronized void Restart() {
        logger.log(Level.INFO, "Network Restart: Stopping TCP server" );
        StopTcpServer();
        logger.log(Level.INFO, "Network Restart: Starting TCP server" );
        StartTcpServer();
        logger.log(Level.INFO, "Network Restart: returning" );
    }
    
    /**
     * Serves one connection per run: it waits for the client, sets up the socket, streams and UDP
     * watcher, and ends. Another run comes only from Restart.
     */
    private class TCPServer implements Runnable {
        @Override
        public void run() {
            try {
  
                byte[] buffer = new byte[200];

                int port = TCP_PORT;

                String localIP = getHostAddr();
                // Recorded so findScout does not restart again for this same address.
                savedHostAddr = localIP;
                logger.log(Level.INFO, "Starting TCP server on " + localIP + " port " + Integer.toString(port) + ".\n" );
                srvr = new ServerSocket(port);
                connected = false;
                // Blocks until the device connects or StopTcpServer closes srvr.
                skt = srvr.accept();
                skt.setSoTimeout( SOCKET_TIMEOUT );
                logger.log(Level.INFO, "Server has inbound connection from " + skt.getInetAddress().getHostAddress() + "\n" );

                udpThread = new Thread( new UdpWatcher() );
                udpThread.start();

                out = new DataOutputStream(skt.getOutputStream());
                in = new DataInputStream(skt.getInputStream());
                // Set last, after the streams exist, since read and write use them as soon as this
                // is true.
                connected = true;
                firstRun = false;
            } catch (BindException e) {
                logger.log(Level.INFO, "TCP Server:" + e.toString() + "\n" );
                // Before the first connection this tells the GUI the port is taken; later bind
                // failures are only logged.
                if( firstRun ) eventHandler.event( GuiEventType.GUI_EVENT_BIND_EXCEPTION, null, 0 );
            } catch (Exception e) {
                logger.log(Level.INFO, "TCP Server:" + e.toString() + "\n" );
            }
        }
    }


    private String getHostAddr() {
        String ip = "0.0.0.0";
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface iface = interfaces.nextElement();
                if (iface.isLoopback() || !iface.isUp())
                    continue;
                Enumeration<InetAddress> addresses = iface.getInetAddresses();
                while(addresses.hasMoreElements()) {
                    InetAddress addr = addresses.nextElement();
                    ip = addr.getHostAddress();
                }
            }
        } catch (SocketException e) {
            logger.log(Level.INFO, "Socket exception" );
        }
        return ip; 
    }        
}
