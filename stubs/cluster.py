#!/usr/bin/env python3
"""Stand-in for a DX cluster node reached over telnet (plain TCP, line oriented), for the program's
DX cluster spots window.

A client is asked "login: " and answers with its call (CALL or CALL-SSID); when the stand-in is
given a password it then asks "password: " and closes the connection on a wrong one. After the
login it streams the spot lines of a file to that client, one every INTERVAL seconds; without a
file, each line typed on the stand-in's own input goes to every logged-in client. Lines are sent
as they are written (so a malformed line can be tried), each ending in CR LF, e.g.
  DX de SP5ZAQ:    14025.0  JA1ABC       CW 17 dB 22 WPM CQ             1234Z JO62
Commands from a client (one a line):
  sh/dx [N]                the last N (default 5) well-formed spots sent, newest first
  dx FREQ CALL [COMMENT]   posts a spot: it goes to every logged-in client as a DX de line
  set/... VALUE            stored for the connection and acknowledged
  bye                      closes the connection
  anything else            answered "Unknown command"
Usage: python3 stubs/cluster.py PORT [--file SPOTS] [--interval SECONDS] [--password PASSWORD]
PORT 0 takes a free port. It prints "cluster listening on 127.0.0.1:<port>" when ready.
"""
import argparse
import re
import socket
import sys
import threading
import time

lock = threading.Lock()
clients = []   # logged-in connections
spots = []     # well-formed spots sent: (frequency kHz, call, comment, time, spotter)

SPOT = re.compile(r"^DX de (\S+?):\s+(\d+(?:\.\d+)?)\s+(\S+)\s+(.*?)\s*(\d{4}Z)?(?:\s+(\S+))?\s*$")


def send(conn, text):
    try:
        conn.sendall(text.encode("latin-1", "replace"))
        return True
    except OSError:
        return False


def spot_line(spotter, frequency, call, comment, hhmm, grid=""):
    """A DX de line with its fields in the columns clusters use (time in columns 70-74)."""
    head = "DX de %-7s%11.1f  %-12s " % (spotter + ":", frequency, call)
    room = max(0, 69 - len(head))
    return (head + comment[:room].ljust(room) + " %s %s" % (hhmm, grid)).rstrip()


def sent(line):
    """Keeps a sent line for sh/dx when it is a well-formed spot."""
    m = SPOT.match(line)
    if m:
        with lock:
            spots.append((float(m.group(2)), m.group(3), m.group(4), m.group(5) or "", m.group(1)))


def broadcast(line):
    sent(line)
    with lock:
        targets = list(clients)
    for conn in targets:
        send(conn, line + "\r\n")


def read_line(conn, buf):
    """Reads one line from the client (without its line end); None when the client has gone."""
    while b"\n" not in buf[0]:
        try:
            data = conn.recv(1024)
        except OSError:
            return None
        if not data:
            return None
        buf[0] += data
    line, buf[0] = buf[0].split(b"\n", 1)
    return line.decode("latin-1").strip("\r ")


def stream_file(conn, path, interval, alive):
    with open(path, encoding="latin-1") as f:
        for line in f:
            line = line.rstrip("\r\n")
            if not line:
                continue
            time.sleep(interval)
            if not alive.is_set():
                return
            sent(line)
            if not send(conn, line + "\r\n"):
                return


def serve(conn, args):
    buf = [b""]
    settings = {}
    alive = threading.Event()
    try:
        send(conn, "Welcome to the galvono test cluster node\r\nlogin: ")
        call = read_line(conn, buf)
        if not call:
            return
        if args.password is not None:
            send(conn, "password: ")
            if read_line(conn, buf) != args.password:
                send(conn, "Sorry, wrong password\r\n")
                return
        call = call.upper()
        send(conn, "Hello %s, this is the test cluster\r\n%s de TEST-CLUSTER %sZ >\r\n" % (call, call, time.strftime("%H%M", time.gmtime())))
        alive.set()
        with lock:
            clients.append(conn)
        if args.file:
            threading.Thread(target=stream_file, args=(conn, args.file, args.interval, alive), daemon=True).start()
        while True:
            line = read_line(conn, buf)
            if line is None:
                return
            words = line.split()
            if not words:
                continue
            cmd = words[0].lower()
            if cmd == "bye":
                send(conn, "73 de TEST-CLUSTER\r\n")
                return
            if cmd in ("sh/dx", "show/dx"):
                n = int(words[1]) if len(words) > 1 and words[1].isdigit() else 5
                with lock:
                    last = spots[-n:][::-1]
                for frequency, dx, comment, hhmm, spotter in last:
                    send(conn, "%9.1f  %-12s %-30s %s <%s>\r\n" % (frequency, dx, comment[:30], hhmm, spotter))
                if not last:
                    send(conn, "No spots\r\n")
            elif cmd == "dx" and len(words) >= 3:
                try:
                    frequency = float(words[1])
                except ValueError:
                    send(conn, "Frequency %s is not a number\r\n" % words[1])
                    continue
                broadcast(spot_line(call, frequency, words[2].upper(), " ".join(words[3:]),
                                    time.strftime("%H%MZ", time.gmtime())))
            elif cmd.startswith("set/"):
                settings[cmd[4:]] = " ".join(words[1:])
                send(conn, "%s set to '%s'\r\n" % (cmd[4:], settings[cmd[4:]]))
            else:
                send(conn, "Unknown command: %s\r\n" % line)
    finally:
        alive.clear()
        with lock:
            if conn in clients:
                clients.remove(conn)
        conn.close()


def read_input():
    """Without a file: each line of the stand-in's own input goes to every logged-in client."""
    for line in sys.stdin:
        line = line.rstrip("\r\n")
        if line:
            broadcast(line)


def main():
    parser = argparse.ArgumentParser(description="DX cluster stand-in")
    parser.add_argument("port", type=int)
    parser.add_argument("--file", help="spot lines to stream to each client after its login")
    parser.add_argument("--interval", type=float, default=2.0, help="seconds between the file's lines")
    parser.add_argument("--password", help="ask for this password after the call")
    args = parser.parse_args()

    server = socket.socket(socket.AF_INET, socket.SOCK_STREAM)
    server.setsockopt(socket.SOL_SOCKET, socket.SO_REUSEADDR, 1)
    server.bind(("127.0.0.1", args.port))
    server.listen(5)
    print("cluster listening on 127.0.0.1:%d" % server.getsockname()[1], flush=True)
    if not args.file:
        threading.Thread(target=read_input, daemon=True).start()
    while True:
        conn, _ = server.accept()
        threading.Thread(target=serve, args=(conn, args), daemon=True).start()


if __name__ == "__main__":
    main()
