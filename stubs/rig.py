#!/usr/bin/env python3
"""Stand-in for a transceiver's CAT port reached over TCP/IP (a Kenwood-style rig, or the CAT
server of an SDR program), for the program's radio over TCP/IP.

It speaks the ';'-terminated Kenwood-style ASCII CAT and holds one rig state (VFO A frequency in
Hz and the mode number) shared by every connection: a set command from one connection is seen by
all others.
  FA;  ZZFA;         -> FA00014074000;  (ZZFA...;)    read frequency
  FAnnnnnnnnnnn;     ZZFAnnnnnnnnnnn;                 set frequency (no answer)
  MD;  ZZMD;         -> MD2;  (ZZMD2;)                read mode (1 LSB, 2 USB, 3 CW, 4 FM, 5 AM ...)
  MDn; ZZMDn;                                         set mode (no answer)
  IF;                -> IF<frequency, mode ...>;      read frequency and mode together
  AI;                -> AIn;                          read auto information of this connection
  AIn;                                                0 off; 1: IF; on each change, 2: FA/MD; on
                                                      each change, 3: both
  anything else      -> ?;
Usage: python3 stubs/rig.py PORT [FREQUENCY_HZ [MODE]]
PORT 0 takes a free port. It prints "rig listening on 127.0.0.1:<port>" when ready.
"""
import socket
import sys
import threading

lock = threading.Lock()
state = {"frequency": 14074000, "mode": 2}
clients = {}  # connection -> its auto information level


def if_reply():
    # IF, 11 digits frequency, 5 step, 5 RIT offset, RIT, XIT, 3 memory, TX, mode, VFO, scan,
    # split, tone, 2 tone number, shift, ';' (38 characters)
    return "IF%011d     +0000000000%d0000000;" % (state["frequency"], state["mode"])


def send(conn, text):
    try:
        conn.sendall(text.encode("ascii"))
    except OSError:
        pass


def changed(what):
    """Tells every connection with auto information on what has changed (lock held)."""
    for conn, level in clients.items():
        if level in (1, 3):
            send(conn, if_reply())
        if level in (2, 3):
            if what == "frequency":
                send(conn, "FA%011d;" % state["frequency"])
            else:
                send(conn, "MD%d;" % state["mode"])


def answer(conn, cmd):
    """Carries out one command (without its ';') and returns the reply, or None."""
    prefix = ""
    if cmd.startswith("ZZ") and cmd[2:4] in ("FA", "MD"):
        prefix, cmd = "ZZ", cmd[2:]
    with lock:
        if cmd == "FA":
            return prefix + "FA%011d;" % state["frequency"]
        if cmd.startswith("FA") and cmd[2:].isdigit():
            state["frequency"] = int(cmd[2:])
            changed("frequency")
            return None
        if cmd == "MD":
            return prefix + "MD%d;" % state["mode"]
        if cmd.startswith("MD") and cmd[2:].isdigit():
            state["mode"] = int(cmd[2:])
            changed("mode")
            return None
        if cmd == "IF" and not prefix:
            return if_reply()
        if cmd == "AI" and not prefix:
            return "AI%d;" % clients[conn]
        if cmd.startswith("AI") and cmd[2:].isdigit() and not prefix:
            clients[conn] = int(cmd[2:])
            return None
    return "?;"


def serve(conn):
    with lock:
        clients[conn] = 0
    buf = ""
    try:
        while True:
            data = conn.recv(1024)
            if not data:
                break
            buf += data.decode("ascii", "replace")
            while ";" in buf:
                cmd, buf = buf.split(";", 1)
                cmd = cmd.strip().upper()
                if cmd:
                    reply = answer(conn, cmd)
                    if reply:
                        with lock:
                            send(conn, reply)
    except OSError:
        pass
    finally:
        with lock:
            del clients[conn]
        conn.close()


def main():
    port = int(sys.argv[1])
    if len(sys.argv) > 2:
        state["frequency"] = int(sys.argv[2])
    if len(sys.argv) > 3:
        state["mode"] = int(sys.argv[3])
    server = socket.socket(socket.AF_INET, socket.SOCK_STREAM)
    server.setsockopt(socket.SOL_SOCKET, socket.SO_REUSEADDR, 1)
    server.bind(("127.0.0.1", port))
    server.listen(5)
    print("rig listening on 127.0.0.1:%d" % server.getsockname()[1], flush=True)
    while True:
        conn, _ = server.accept()
        threading.Thread(target=serve, args=(conn,), daemon=True).start()


if __name__ == "__main__":
    main()
